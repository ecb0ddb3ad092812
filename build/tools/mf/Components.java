import java.io.*;
import java.lang.reflect.Modifier;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/** Lists the concrete Activity / Service / BroadcastReceiver / Application classes compiled from the given source list. */
public class Components {
    public static void main(String[] a) throws Exception {
        Path classes = Paths.get(a[0]);
        List<String> sources = Files.readAllLines(Paths.get(a[1]));
        List<URL> urls = new ArrayList<>();
        urls.add(classes.toUri().toURL());
        for (String p : new String(Files.readAllBytes(Paths.get(a[2]))).trim().split(":")) urls.add(Paths.get(p).toUri().toURL());
        URLClassLoader cl = new URLClassLoader(urls.toArray(new URL[0]), null);
        Class<?> act = cl.loadClass("android.app.Activity"), svc = cl.loadClass("android.app.Service"),
                rcv = cl.loadClass("android.content.BroadcastReceiver"), app = cl.loadClass("android.app.Application");
        for (String s : sources) {
            String name = s.replaceFirst("^src/main/java/", "").replaceFirst("\\.(java|kt)$", "").replace('/', '.');
            try {
                Class<?> c = Class.forName(name, false, cl);
                if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())) continue;
                String k = act.isAssignableFrom(c) ? "activity" : svc.isAssignableFrom(c) ? "service" : rcv.isAssignableFrom(c) ? "receiver" : app.isAssignableFrom(c) ? "application" : null;
                if (k != null) System.out.println(k + "\t" + name);
            } catch (Throwable e) { }
        }
    }
}
