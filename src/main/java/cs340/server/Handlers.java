package cs340.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Handlers that serve files under a root folder ("" is the working folder).
 */
public class Handlers {

	/**
	 * Serves the file at root + the request path; a missing file, or a path holding "..", answers 404.
	 */
	public static class BasicFile implements HttpHandler {
		final String root;

		public BasicFile(String root) {
			this.root = root;
		}

		/**
		 * @return the file that the request path names
		 */
		String filePath(String requestPath) {
			return new File(root.isEmpty() ? "." : root, requestPath).getPath();
		}

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			String requestPath = exchange.getRequestURI().getPath();
			String filePath = filePath(requestPath);
			byte[] response;
			try {
				if (requestPath.contains("..")) {
					throw new IOException("Path outside the root");
				}
				response = FileUtils.readFile(filePath, false);
			} catch (IOException e) {
				HandlerUtils.do404(exchange, filePath);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", FileUtils.getMimeType(filePath));
			exchange.sendResponseHeaders(200, response.length);
			OutputStream os = exchange.getResponseBody();
			os.write(response);
			os.close();
		}
	}

	/**
	 * Serves root + the request path + ".json" as JSON.
	 */
	public static class JSONAppender extends BasicFile {

		public JSONAppender(String root) {
			super(root);
		}

		@Override
		String filePath(String requestPath) {
			return super.filePath(requestPath) + ".json";
		}
	}

	/**
	 * Serves dir + the request path, and index.html for a folder.
	 */
	public static class DefaultToIndex extends BasicFile {

		public DefaultToIndex(String dir) {
			super(dir);
		}

		@Override
		String filePath(String requestPath) {
			String path = super.filePath(requestPath);
			return new File(path).isDirectory() ? new File(path, "index.html").getPath() : path;
		}
	}
}
