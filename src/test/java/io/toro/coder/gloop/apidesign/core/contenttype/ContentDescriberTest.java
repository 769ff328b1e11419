/*
 * Checks the two content describers that tell a REST API file from a SOAP one by the type given on
 * the second line. For plain content the REST describer answers INDETERMINATE where the SOAP one
 * answers INVALID. Once a describer has accepted content with a given description, it answers
 * VALID for that description at once, even for empty content.
 */
package io.toro.coder.gloop.apidesign.core.contenttype;

import static org.eclipse.core.runtime.content.IContentDescriber.INDETERMINATE;
import static org.eclipse.core.runtime.content.IContentDescriber.INVALID;
import static org.eclipse.core.runtime.content.IContentDescriber.VALID;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.content.IContentDescriber;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.content.IContentType;
import org.junit.jupiter.api.Test;

class ContentDescriberTest {

	private final IContentDescriber rest = new GloopRestApiContentDescriber();
	private final IContentDescriber soap = new GloopSoapApiContentDescriber();

	@Test
	void tellsRestFromSoapByTheSecondLine() throws IOException {
		// Each describer accepts its own type; for the other type the SOAP describer rejects
		// outright, while the REST describer only says it cannot tell.
		String restFile = "name: users\ntype: rest\n";
		String soapFile = "name: orders\ntype: soap\n";
		assertEquals(VALID, describe(rest, restFile, null));
		assertEquals(INVALID, describe(soap, restFile, null));
		assertEquals(VALID, describe(soap, soapFile, null));
		assertEquals(INDETERMINATE, describe(rest, soapFile, null));
	}

	@Test
	void emptyAndOneLineFiles() throws IOException {
		// A file without a second line is never VALID: both reject empty content, and on a single
		// line REST stays undecided while SOAP rejects.
		assertEquals(INVALID, describe(rest, "", null));
		assertEquals(INVALID, describe(soap, "", null));
		assertEquals(INDETERMINATE, describe(rest, "name: users", null));
		assertEquals(INVALID, describe(soap, "name: users", null));
	}

	@Test
	void marksTheDescriptionAndAnswersAMarkedOneAtOnce() throws IOException {
		// One description is shared across calls, so a mark left by one call is seen by the next;
		// SOAP ignores REST's mark on empty content and answers VALID only after accepting its own
		// file.
		Description description = new Description();
		assertEquals(VALID, describe(rest, "name: users\ntype: rest", description));
		assertEquals(VALID, describe(rest, "", description));
		assertEquals(INVALID, describe(soap, "", description));
		assertEquals(VALID, describe(soap, "name: orders\ntype: soap", description));
		assertEquals(VALID, describe(soap, "", description));
	}

	/**
	 * Encodes the text as UTF-8 bytes so that the describer reads it as a stream.
	 */
	private static int describe(IContentDescriber describer, String content, IContentDescription description) throws IOException {
		return describer.describe(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), description);
	}

	/** The description the host hands to the describers */
	private static class Description implements IContentDescription {
		/**
		 * Keeps whatever a describer stores, so a later call with the same description reads it
		 * back.
		 */
		private final Map<QualifiedName, Object> properties = new HashMap<>();

		@Override
		public boolean isRequested(QualifiedName key) {
			// Every property counts as requested, so describers may always store their mark.
			return true;
		}

		@Override
		public String getCharset() {
			return null;
		}

		@Override
		public IContentType getContentType() {
			return null;
		}

		@Override
		public Object getProperty(QualifiedName key) {
			return properties.get(key);
		}

		@Override
		public void setProperty(QualifiedName key, Object value) {
			properties.put(key, value);
		}
	}
}
