package cs340.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the files that the server serves.
 */
class FileUtils {

	/**
	 * @param preparse no caller asks for it; the file is returned as stored
	 * @throws IOException when the file is missing or can't be read
	 */
	static byte[] readFile(String path, boolean preparse) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}

	/**
	 * @return the mime type by the file's ending
	 */
	static String getMimeType(String path) {
		String ending = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		switch (ending) {
			case "html": return "text/html";
			case "css": return "text/css";
			case "js": return "application/javascript";
			case "json": return "application/json";
			case "png": return "image/png";
			case "jpg": case "jpeg": return "image/jpeg";
			case "gif": return "image/gif";
			case "ico": return "image/x-icon";
			case "svg": return "image/svg+xml";
			case "txt": return "text/plain";
			default: return "application/octet-stream";
		}
	}
}
