package com.solvotro;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;

/**
 * Locates the program's configured services. The mail sender is built once from mail.properties;
 * a system property of the same name overrides each setting.
 */
public class ServiceLocator {
	private static JavaMailSenderImpl javaMailSender;

	/**
	 * 获取按mail.properties配置的邮件发送器
	 * @return {@link JavaMailSender}
	 */
	public static synchronized JavaMailSender getJavaMailSender() {
		// Synchronized, so concurrent first calls build only one sender. Settings are read on the
		// first call only; later changes to the system properties leave the cached sender as it
		// is.
		if (javaMailSender == null) {
			Properties settings = new Properties();
			try (InputStream in = ServiceLocator.class.getResourceAsStream("/mail.properties")) {
				settings.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("读取mail.properties失败！", e);
			}
			JavaMailSenderImpl sender = new JavaMailSenderImpl();
			sender.setHost(System.getProperty("mail.host", settings.getProperty("mail.host")));
			// A system property wins over mail.properties. If neither gives a port,
			// Integer.parseInt throws NumberFormatException.
			sender.setPort(Integer.parseInt(System.getProperty("mail.port", settings.getProperty("mail.port"))));
			javaMailSender = sender;
		}
		return javaMailSender;
	}
}
