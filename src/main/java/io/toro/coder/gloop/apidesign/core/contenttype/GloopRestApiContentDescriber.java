/*
 * Tells Eclipse whether a text file is a Gloop REST API definition. A cached TRUE on the
 * description returns VALID at once. Otherwise the first two lines decide: no first line gives
 * INVALID, and a missing second line or one containing "soap" gives INDETERMINATE. Anything else
 * gives VALID and is cached on the description.
 */
package io.toro.coder.gloop.apidesign.core.contenttype;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.eclipse.core.internal.content.TextContentDescriber;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.content.IContentDescriber;
import org.eclipse.core.runtime.content.IContentDescription;

public class GloopRestApiContentDescriber extends TextContentDescriber {
	public static final QualifiedName GLOOP_REST_API_CONTENT_TYPE = new QualifiedName("io.toro.coder.gloop.apidesign.core","gloopRestApiContentType");

	@Override
	public int describe(Reader contents, IContentDescription description) throws IOException {
		super.describe(contents, description);
		// Only the exact Boolean.TRUE object stored below counts as a cached match.
		if(description != null && description.getProperty(GLOOP_REST_API_CONTENT_TYPE) != null
				&& description.getProperty(GLOOP_REST_API_CONTENT_TYPE) == Boolean.TRUE) {
			return IContentDescriber.VALID;
		}
		
		BufferedReader buffReader = new BufferedReader(contents);
		String line = buffReader.readLine();
		
		if(line == null) {
			return IContentDescriber.INVALID;
		}
		// A second line mentioning "soap" marks a SOAP API instead
		line = buffReader.readLine();
		// String.contains is case-sensitive, so "SOAP" in upper case does not take this branch.
		if(line == null || line.contains("soap")) {
			return IContentDescriber.INDETERMINATE;
		}
		if(description != null) {
			description.setProperty(GLOOP_REST_API_CONTENT_TYPE, Boolean.TRUE);
		}
		return IContentDescriber.VALID;
	}

	@Override
	public int describe(InputStream contents, IContentDescription description) throws IOException {
		super.describe(contents, description);
		// The parent's describe has already read the stream, so it is rewound to its mark before
		// the text is read again; this needs a stream that supports mark and reset.
		contents.reset();
		// An InputStreamReader built without a charset uses the platform default encoding.
		final Reader reader = new InputStreamReader(contents);
		return this.describe(reader, description);
	}
}
