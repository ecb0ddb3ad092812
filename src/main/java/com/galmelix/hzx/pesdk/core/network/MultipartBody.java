package com.galmelix.hzx.pesdk.core.network;

import android.text.TextUtils;

import com.galmelix.hzx.pesdk.core.network.utils.MediaType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MultipartBody extends RequestBody {
  private static final String MULTIPART_FORM_DATA = "multipart/form-data";
  private static final String CONTENT_TYPE = MULTIPART_FORM_DATA + ";boundary=";
  /**
   * Fallback boundary, made once per class load, used when a Builder gets a null or empty one.
   */
  static final String BOUNDARY = UUID.randomUUID().toString();
  private final List<Part> parts;

  /**
   * Parts are wrapped read-only; the content type carries the boundary, e.g.
   * "multipart/form-data;boundary=abc".
   */
  private MultipartBody(List<Part> parts, String boundary, boolean hasFile) {
    this.parts = Collections.unmodifiableList(parts);
    this.boundary = boundary;
    this.hasFile = hasFile;
    setContentType(CONTENT_TYPE + boundary);

  }

  /**
   * body的文本部分，不包含文件内容
   */
  @Override
  String getBody() {
    StringBuilder stringBuilder = new StringBuilder();
    for (Part part : parts) {
      // Joins the text section of each part up to the first file's header; that file's bytes and
      // every part after it are written by writeFile.
      stringBuilder.append(part.body.getMultipartBody());
      if (part.body.file != null) {
        return stringBuilder.toString();
      }
    }
    // With no file part the closing delimiter is written here, as writeFile writes nothing.
    return stringBuilder.append("--").append(boundary).append("--\r\n").toString();
  }

  /**
   * 获取文件的长度
   */
  @Override
  long getFileLength() {
    long fileLength = 0;
    boolean afterFile = false;
    for (Part part : parts) {
      // Parts after the first file are written by writeFile, their text sections too.
      if (afterFile) {
        fileLength += part.body.getMultipartBody().getBytes(UTF_8).length;
      }
      if (part.body.file != null) {
        afterFile = true;
        //part带有文件，需要计算文件的长度
        fileLength += part.body.file.length();
        // Adds the "\r\n" that writeFile writes after each file (2 bytes).
        fileLength += "\r\n".getBytes().length;//要加上分隔符的长度
      }
    }
    // Adds the closing delimiter written once after the last file: with a 36-char UUID boundary,
    // "--" (2) + 36 + "--\r\n" (4) = 42 bytes.
    if (hasFile) {
      fileLength += ("--" + boundary + "--\r\n").getBytes().length;
    }
    return fileLength;
  }

  /**
   * 将文件写入OutputStream
   *
   * @param outputStream outputStream
   */
  @Override
  void writeFile(OutputStream outputStream) throws IOException {
    // With no file part there is nothing to stream; text parts and the closing delimiter come
    // from getBody.
    if (!hasFile) {
      return;
    }
    try {
      boolean afterFile = false;
      for (Part part : parts) {
        // Text sections up to the first file's header were sent by getBody.
        if (afterFile) {
          outputStream.write(part.body.getMultipartBody().getBytes(UTF_8));
        }
        if (part.body.file != null) {
          afterFile = true;
          //读取文件的内容
          FileInputStream fileInputStream = new FileInputStream(part.body.file);
          try {
            byte[] buffer = new byte[2048];
            int len;
            while ((len = fileInputStream.read(buffer)) != -1) {
              outputStream.write(buffer, 0, len);
            }
          } finally {
            fileInputStream.close();
          }
          //下面是添加分隔符
          outputStream.write("\r\n".getBytes());
        }
      }
      outputStream.write(("--" + boundary + "--\r\n").getBytes());
    } catch (IOException e) {
      // Read and write errors are printed and rethrown, so the call fails instead of going on
      // with a body that was not sent completely.
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * 建造者 builder模式
   */
  public static final class Builder {

    private String boundary;
    private final List<Part> parts = new ArrayList<>();

    private boolean hasFile = false;

    public Builder(String boundary) {
      // A null or empty boundary falls back to the shared BOUNDARY.
      this.boundary = TextUtils.isEmpty(boundary) ? BOUNDARY : boundary;

    }

    /**
     * Each builder made this way gets its own random UUID boundary.
     */
    public Builder() {
      this(UUID.randomUUID().toString());
    }

    /**
     * 带有文件数据  真正的文件上传
     */
    public Builder addFormDataPart(String key, File file) {
      // The file must exist when added; its bytes are read later, when writeFile runs.
      if (file == null || !file.exists()) {
        throw new IllegalStateException("File == null or not exist.");
      }
      parts.add(Part.createPart(key, file, boundary));
      hasFile = true;
      return this;
    }

    /**
     * 不带有文件数据  只有键值对，也就是普通的参数
     */
    public Builder addFormDataPart(String key, String value) {
      parts.add(Part.createPart(key, value, boundary));
      return this;
    }

    public MultipartBody build() {
      if (parts.isEmpty()) {
        // A body with no parts is rejected when built.
        throw new IllegalStateException("Multipart body must have at least one part.");
      }
      return new MultipartBody(parts, boundary, hasFile);
    }
  }

  static final class Part {

    final RequestBody body;

    private Part(RequestBody body) {
      this.body = body;
    }

    /**
     * 创建一个Part
     */
    static Part createPart(String key, File file, String boundary) {
      RequestBody requestBody = new RequestBody(key, file, MediaType.FILE, boundary);
      return new Part(requestBody);
    }

    /**
     * 创建一个Part 不带有文件的
     */
    static Part createPart(String key, String value, String boundary) {
      RequestBody requestBody = new RequestBody(key, value, MediaType.TEXT, boundary);
      return new Part(requestBody);
    }
  }
}
