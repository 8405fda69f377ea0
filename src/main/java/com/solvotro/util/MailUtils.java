/*
 * Sends one HTML email through the JavaMailSender taken from ServiceLocator. It builds a multipart
 * UTF-8 message, adds the To, Cc and Bcc recipients from each list element's toString() text, then
 * sets sender, subject and body and sends. Null or empty recipient lists are skipped. Each failure
 * is logged and rethrown as InternalException, and the first bad address stops the whole send.
 */
package com.solvotro.util;

import com.solvotro.ServiceLocator;
import com.solvotro.exception.InternalException;

import java.util.Iterator;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

/**
 * 是一个发送邮件的工具类。 <br>
 */
public class MailUtils {
	private static Logger log = Logger.getLogger(MailUtils.class);

	/**
	 * 发送邮件
	 * 
	 * @param from
	 *            发件人邮箱
	 * @param toList
	 *            收件人地址列表
	 * @param ccList
	 *            抄送人地址列表
	 * @param bccList
	 *            暗送抄送人列表
	 * @param title
	 *            邮件标题
	 * @param content
	 *            邮件内容
	 * @throws InternalException
	 */
	public static void sendMail(String from, List toList, List ccList,
			List bccList, String title, String content) throws InternalException {
		// A new sender and message are fetched on every call; nothing is cached in this class.
		JavaMailSender mailSender = ServiceLocator.getJavaMailSender();
		MimeMessage mimeMessage = mailSender.createMimeMessage();
		MimeMessageHelper messageHelper = null;
		try {
			// Multipart mode is requested explicitly, and UTF-8 is used for the subject and body
			// text.
			messageHelper = new MimeMessageHelper(mimeMessage, true, "UTF-8");
		} catch (MessagingException e) {
			log.error("MimeMessageHelper创建失败！", e);
			throw new InternalException("MimeMessageHelper创建失败！", e);
		}

		try {
			if (toList != null && toList.size() > 0) {
				Iterator it = toList.iterator();
				while (it.hasNext()) {
					try {
						// A null element fails with NullPointerException here, which none of the
						// handlers in this method catch.
						messageHelper.addTo(new InternetAddress(it.next().toString()));
					} catch (AddressException e) {
						log.error("添加收件人时失败！", e);
						throw new InternalException("添加收件人时失败！", e);
					}
				}
			}
		} catch (MessagingException e) {
			log.error("添加收件人到收件列表时，失败！", e);
			throw new InternalException("添加收件人到收件列表时，失败！", e);
		}

		try {
			if (ccList != null && ccList.size() > 0) {
				Iterator it = ccList.iterator();
				while (it.hasNext()) {
					try {
						messageHelper
								.addCc(new InternetAddress(it.next().toString()));
					} catch (AddressException e) {
						log.error("添加抄送人时失败！", e);
						throw new InternalException("添加抄送人时失败！", e);
					}
				}
			}
		} catch (MessagingException e) {
			log.error("添加抄送人到抄送列表时，失败！", e);
			throw new InternalException("添加抄送人到抄送列表时，失败！", e);
		}

		try {
			if (bccList != null && bccList.size() > 0) {
				Iterator it = bccList.iterator();
				while (it.hasNext()) {
					try {
						messageHelper
								.addBcc(new InternetAddress(it.next().toString()));
					} catch (AddressException e) {
						log.error("添加暗送人时失败！", e);
						throw new InternalException("添加暗送人时失败！", e);
					}
				}
			}
		} catch (MessagingException e) {
			log.error("添加暗送人到暗送列表时，失败！", e);
			throw new InternalException("添加暗送人到暗送列表时，失败！", e);
		}

		try {
			messageHelper.setFrom(new InternetAddress(from));
			messageHelper.setSubject(title);
			// The true flag sends content as HTML, so plain text containing markup characters is
			// read as HTML.
			messageHelper.setText(content, true);
			mimeMessage = messageHelper.getMimeMessage();
			mailSender.send(mimeMessage);
		} catch (Exception e) {
			log.error("邮件发送失败！", e);
			throw new InternalException("邮件发送失败！", e);
		}
	}
}
