package com.landatia.library.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A URL with {name} parts, filled in order by expand().
 */
public class UriTemplate {

	/**
	 * Matches any brace pair and everything inside it, including an empty one.
	 */
	private static final Pattern VARIABLE = Pattern.compile("\\{[^}]*\\}");
	private final String template;

	public UriTemplate(String template) {
		this.template = template;
	}

	public UriTemplate expand(Object... variables) {
		Matcher matcher = VARIABLE.matcher(template);
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (matcher.find()) {
			// Values fill placeholders by position, not by name: "/a/{x}/{y}" with ("1") gives
			// "/a/1/"; missing or null values become empty and extra ones are ignored.
			String value = i < variables.length && variables[i] != null ? variables[i].toString() : "";
			i++;
			try {
				// Each value is form-encoded, so a space becomes "+" and "/" becomes "%2F".
				value = URLEncoder.encode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			// quoteReplacement stops "$" or "\" in a value from being read as group references.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		matcher.appendTail(sb);
		// Returns a new template and leaves this one unchanged.
		return new UriTemplate(sb.toString());
	}

	@Override
	public String toString() {
		return template;
	}
}
