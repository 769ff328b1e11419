/*
 * Parses a fixed table of HTTP status lines once, at class load, into a map from code to reason
 * phrase sorted by code, and hands out a read-only view of it.
 */
package io.toro.coder.gloop.apidesign.core;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The HTTP status codes an operation response can have, with their reason phrases.
 */
public abstract class HttpStatus {

	/**
	 * Each entry must be three digits, one space, then the phrase, since the parsing below cuts at
	 * those fixed positions.
	 */
	private static final String[] STATUSES = {
			"200 OK", "201 Created", "202 Accepted", "203 Non-Authoritative Information", "204 No Content",
			"205 Reset Content", "206 Partial Content", "207 Multi-Status", "208 Already Reported", "226 IM Used",
			"300 Multiple Choices", "301 Moved Permanently", "302 Found", "303 See Other", "304 Not Modified",
			"305 Use Proxy", "307 Temporary Redirect", "308 Permanent Redirect",
			"400 Bad Request", "401 Unauthorized", "402 Payment Required", "403 Forbidden", "404 Not Found",
			"405 Method Not Allowed", "406 Not Acceptable", "407 Proxy Authentication Required", "408 Request Timeout",
			"409 Conflict", "410 Gone", "411 Length Required", "412 Precondition Failed", "413 Payload Too Large",
			"414 URI Too Long", "415 Unsupported Media Type", "416 Range Not Satisfiable", "417 Expectation Failed",
			"421 Misdirected Request", "422 Unprocessable Entity", "423 Locked", "424 Failed Dependency",
			"425 Too Early", "426 Upgrade Required", "428 Precondition Required", "429 Too Many Requests",
			"431 Request Header Fields Too Large", "451 Unavailable For Legal Reasons",
			"500 Internal Server Error", "501 Not Implemented", "502 Bad Gateway", "503 Service Unavailable",
			"504 Gateway Timeout", "505 HTTP Version Not Supported", "506 Variant Also Negotiates",
			"507 Insufficient Storage", "508 Loop Detected", "510 Not Extended", "511 Network Authentication Required" };

	/**
	 * A TreeMap keeps the codes in ascending order, which is the order get promises.
	 */
	private static final Map<Integer, String> STATUS_MAP = new TreeMap<>();

	static {
		// For "404 Not Found", substring(0, 3) gives 404 and substring(4) gives "Not Found"; a
		// repeated code would overwrite the earlier phrase.
		for (String status : STATUSES)
			STATUS_MAP.put(Integer.valueOf(status.substring(0, 3)), status.substring(4));
	}

	private HttpStatus() {}

	/**
	 * @return the reason phrase of each status code, in ascending order of the codes
	 */
	public static Map<Integer, String> get() {
		// Wraps the same map on each call, so callers can read it but not change it.
		return Collections.unmodifiableMap(STATUS_MAP);
	}
}
