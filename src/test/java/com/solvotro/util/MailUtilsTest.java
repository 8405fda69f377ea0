/*
 * Sends real mail through MailUtils to an in-process GreenMail SMTP server on the loopback
 * address. Before each test the server starts and mail.host and mail.port are set as system
 * properties, which ServiceLocator prefers over mail.properties; after each test the server stops.
 */
package com.solvotro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.solvotro.exception.InternalException;

public class MailUtilsTest {
	private GreenMail greenMail;

	@Before
	public void startServer() {
		// Port 0 with dynamicPort lets the server take a free port, which is read back below.
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		greenMail.start();
		System.setProperty("mail.host", "127.0.0.1");
		System.setProperty("mail.port", String.valueOf(greenMail.getSmtp().getPort()));
	}

	@After
	public void stopServer() {
		greenMail.stop();
	}

	@Test
	public void sendsToEveryRecipient() throws Exception {
		MailUtils.sendMail("from@solvotro.example", Arrays.asList("a@to1.example", "b@to2.example"),
				Collections.singletonList("c@cc.example"), Collections.singletonList("d@bcc.example"),
				"月报 ready", "<p>报表已生成</p>");
		// The test expects delivery to every envelope address, so the bcc address must also hold
		// exactly one copy with the same subject and HTML body.
		for (String address : new String[] { "a@to1.example", "b@to2.example", "c@cc.example", "d@bcc.example" }) {
			GreenMailUser user = greenMail.getUserManager().getUserByEmail(address);
			List<StoredMessage> inbox = greenMail.getManagers().getImapHostManager().getInbox(user).getMessages();
			assertEquals(address, 1, inbox.size());
			MimeMessage received = inbox.get(0).getMimeMessage();
			assertEquals("月报 ready", received.getSubject());
			assertEquals("<p>报表已生成</p>", html(received));
		}
	}

	@Test
	public void malformedAddressIsRefused() {
		try {
			MailUtils.sendMail("from@solvotro.example", Collections.singletonList("not an address"),
					null, null, "subject", "body");
			// Reaching fail means no InternalException was thrown; its AssertionError is not
			// caught below.
			fail();
		} catch (InternalException e) {
			// The refused address must stop the send before any message reaches the server.
			assertEquals(0, greenMail.getReceivedMessages().length);
		}
	}

	/**
	 * Descends through the first body part of each nested Multipart until it meets the text/html
	 * part.
	 */
	private static String html(Part part) throws Exception {
		if (part.isMimeType("text/html")) {
			return (String) part.getContent();
		}
		return html(((Multipart) part.getContent()).getBodyPart(0));
	}
}
