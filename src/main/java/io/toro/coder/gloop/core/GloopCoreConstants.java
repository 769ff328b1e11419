package io.toro.coder.gloop.core;

import java.util.List;

/**
 * List.of makes the media types immutable, and their order is the order they are offered.
 */
public interface GloopCoreConstants {

	/** The media types an operation can consume or produce, in the order they are offered */
	public static final List<String> MEDIA_TYPES = List.of(
			"application/json",
			"application/xml",
			"text/plain",
			"text/html",
			"application/x-www-form-urlencoded",
			"multipart/form-data",
			"application/octet-stream");

}
