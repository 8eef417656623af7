/*
 * Builds cache keys from the HashUtils.computeMD5 hash of the whole key, plus a dot and the key's
 * extension when it has a short one.
 */
package app.core;

import android.text.TextUtils;

public class SafeKeyGenerator implements KeyGenerator {

	private static final int MAX_EXTENSION_LENGTH = 4;

	@Override
	public String generate(String key) {
		String ext = getExtension(key);
		String hash = HashUtils.computeMD5(key);

		return TextUtils.isEmpty(ext) ? hash : hash + '.' + ext;
	}

	private String getExtension(final String path) {
		final int dotIndex = path.lastIndexOf('.');
		final int slashIndex = path.lastIndexOf('/');
		// No extension is kept when there is no dot, the dot sits before the last slash, or the
		// extension has five or more characters. For "a/b.jpeg" (length 8, dot at 3), 3+6 > 8, so
		// "jpeg" is kept. For "a/b.jpegx", 9 <= 9, so there is none.
		if (dotIndex == -1 || dotIndex <= slashIndex
				|| dotIndex + 2 + MAX_EXTENSION_LENGTH <= path.length())
			return "";
		return path.substring(dotIndex + 1, path.length());
	}

}
