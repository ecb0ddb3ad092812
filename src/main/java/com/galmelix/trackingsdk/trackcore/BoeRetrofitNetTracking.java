/*
 * Tracks Retrofit calls by reading Retrofit's private fields through reflection. The constructor
 * resolves the field handles once. On the main thread, track reads the call's arguments, relative
 * URL and HTTP method and writes a new random BoeNetTrackId header onto the call's request
 * factory. It then builds a name=value&... string from the parameters and hands the URL, string
 * and id to the base class. BeoNetTrackInterceptor later reads that header to find the matching
 * bean. Off the main thread, track only removes the header.
 */
package com.galmelix.trackingsdk.trackcore;

import com.galmelix.trackingsdk.trackcore.base.BoeBoeBaseNetTracking;

import java.lang.reflect.Field;
import java.util.UUID;

import okhttp3.Headers;

import retrofit2.Call;

/**
 * comment: 自动埋点的Retrofit 接口调用拦截器
 */
public class BoeRetrofitNetTracking extends BoeBoeBaseNetTracking {

    /**
     * Handles filled by initReflect. A failed lookup leaves that handle and every later one null,
     * and track then catches the resulting exception.
     */
    private Field argsField;
    private Field RequestFactoryField;
    private Field relativeUrlField;
    private Field httpMethodField;
    private Field isFormEncodedField;
    private Field headersField;
    private Field parameterHandlersField;
    private Field FieldNameField;
    private Field QueryNameField;

    public BoeRetrofitNetTracking() {
        initReflect();
    }


    public void track(Call call) {
        // Off the main thread nothing is tracked, and any id header left on the request factory by
        // an earlier call is stripped so this request carries none.
        if (!"main".equals(Thread.currentThread().getName())) {
            try {
                Object requestFactory = RequestFactoryField.get(call);
                Headers headers = (Headers) headersField.get(requestFactory);
                if (headers != null) {
                    headersField.set(requestFactory, headers.newBuilder().removeAll("BoeNetTrackId").build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            //反射获取参数值
            Object[] args = (Object[]) argsField.get(call);
            //反射获取RequestFactory
            Object requestFactory = RequestFactoryField.get(call);
            //反射获取relativeUrl 和httpMethod的值
            String relativeUrl = (String) relativeUrlField.get(requestFactory);
            String httpMethod = (String) httpMethodField.get(requestFactory);
            // Stays true if the flag can't be read, which sends POST calls to the
            // parameter-handler branch below.
            boolean isFormEncoded = true;
            try {
                isFormEncoded = (boolean) isFormEncodedField.get(requestFactory);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The id goes both into the header and to super.track, so the interceptor can match
            // the response to this call.
            String boeNetTrackId = UUID.randomUUID().toString();
            try {
                Headers headers = (Headers) headersField.get(requestFactory);
                if (headers == null) {
                    headers = new Headers.Builder().add("BoeNetTrackId", boeNetTrackId).build();
                } else {
                    // removeAll first leaves exactly one id header, replacing any from a previous
                    // call.
                    headers = headers.newBuilder().removeAll("BoeNetTrackId").add("BoeNetTrackId", boeNetTrackId).build();
                }
                headersField.set(requestFactory, headers);
            } catch (Exception e) {
                e.printStackTrace();
            }
            /*
             * 此处只处理form表单，或者直接body对象形式。
             * httpMethod 中定義了get/post
             * */
            StringBuilder sb = new StringBuilder();
            try {
                // A POST that isn't form-encoded is treated as sending its first argument as a
                // body object, and that object's declared fields are listed. Example: a body with
                // name "a" and age 3 gives name=a&age=3 once the trailing & is dropped.
                if ("post".equals(httpMethod.toLowerCase()) && !isFormEncoded) {
                    Field[] objFields = args[0].getClass().getDeclaredFields();
                    for (int i = 0; i < objFields.length; i++) {
                        objFields[i].setAccessible(true);
                        sb.append(objFields[i].getName()).append("=").append(objFields[i].get(args[0])).append("&");
                    }
                } else {
                    // Each parameter handler is paired by position with the argument at the same
                    // index. It is named by the Field name for POST and by the Query name
                    // otherwise. Example: a GET with query handlers page and size and arguments 1
                    // and 20 gives page=1&size=20.
                    Object[] parameterHandlers = (Object[]) parameterHandlersField.get(requestFactory);
                    int i = 0;
                    for (Object obj : parameterHandlers) {
                        if ("post".equals(httpMethod.toLowerCase())) {
                            sb.append(FieldNameField.get(obj).toString()).append("=");
                        } else {
                            sb.append(QueryNameField.get(obj).toString()).append("=");
                        }
                        sb.append(args[i++].toString()).append("&");
                    }
                }
                // Drops the trailing & left by either loop; an empty builder stays empty.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            } catch (Exception e) {
                // 参数拼接失败时仍上报已拼接的部分
            }
            // relativeUrl is the path from the service method's annotation, before any path
            // placeholders are filled in.
            super.track(relativeUrl, sb.toString(), boeNetTrackId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves each field by name and makes it accessible so track can read and write it. The
     * single try stops at the first missing class or field and swallows the exception.
     */
    private void initReflect() {
        try {
            //args
            Class OkHttpCallClass = Class.forName("retrofit2.OkHttpCall");
            argsField = OkHttpCallClass.getDeclaredField("args");
            argsField.setAccessible(true);
            //RequestFactory
            RequestFactoryField = OkHttpCallClass.getDeclaredField("requestFactory");
            RequestFactoryField.setAccessible(true);
            Class RequestFactoryClass = Class.forName("retrofit2.RequestFactory");
            //relativeUrl
            relativeUrlField = RequestFactoryClass.getDeclaredField("relativeUrl");
            relativeUrlField.setAccessible(true);
            //httpMethod
            httpMethodField = RequestFactoryClass.getDeclaredField("httpMethod");
            httpMethodField.setAccessible(true);
            //isFormEncoded
            isFormEncodedField = RequestFactoryClass.getDeclaredField("isFormEncoded");
            isFormEncodedField.setAccessible(true);
            headersField = RequestFactoryClass.getDeclaredField("headers");
            headersField.setAccessible(true);
            //parameterHandlers
            parameterHandlersField = RequestFactoryClass.getDeclaredField("parameterHandlers");
            parameterHandlersField.setAccessible(true);
            //ParameterHandler.Field name
            Class FieldNameFieldClass = Class.forName("retrofit2.ParameterHandler$Field");
            FieldNameField = FieldNameFieldClass.getDeclaredField("name");
            FieldNameField.setAccessible(true);
            //ParameterHandler.Query name
            Class QueryNameFieldClass = Class.forName("retrofit2.ParameterHandler$Query");
            QueryNameField = QueryNameFieldClass.getDeclaredField("name");
            QueryNameField.setAccessible(true);
        } catch (Exception e) {

        }
    }

}
