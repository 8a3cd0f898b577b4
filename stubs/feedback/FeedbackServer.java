package feedback;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the feedback server that the app's feedback URL names, which can't be had here.
 * It takes the form post on /feedback_v1, appends its fields to a text file, answers 200, and
 * answers 400 to a post without FEEDBACK_CONTENT. Listens on this machine only; the hosts file
 * stubs/hosts points the URL's host here.
 *
 * Run: java stubs/feedback/FeedbackServer.java [port, default 80] [file, default feedback.txt]
 */
public class FeedbackServer {

	public static HttpServer start(int port, final File store) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/feedback_v1", exchange -> {
			Map<String, String> form = new LinkedHashMap<String, String>();
			try (InputStream in = exchange.getRequestBody()) {
				String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : body.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
								URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			String content = form.get("FEEDBACK_CONTENT");
			int status = 400;
			if (content != null && !content.trim().isEmpty()) {
				synchronized (FeedbackServer.class) {
					try (Writer w = new OutputStreamWriter(new FileOutputStream(store, true),
							StandardCharsets.UTF_8)) {
						w.write(form + "\n");
					}
				}
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		File store = new File(args.length > 1 ? args[1] : "feedback.txt");
		start(port, store);
		System.out.println("Feedback server on 127.0.0.1:" + port + ", keeping posts in "
				+ store.getAbsolutePath());
	}
}
