// Stand-in for the platform library's mail client hand-off: writes the message with its attachment into an outbox folder (tf.mail.outbox).
package com.tf.common.util;

import com.tf.common.manager.ConfigManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Date;

public class TFSystemUtil {
    /** Writes a MIME message carrying the file as attachment into the outbox; returns the message file. */
    public static File sendMail(File attachment) throws IOException {
        File outbox = new File(System.getProperty("tf.mail.outbox", new File(ConfigManager.getHome(), "outbox").getPath()));
        if (!outbox.isDirectory() && !outbox.mkdirs()) {
            throw new IOException("Cannot create outbox " + outbox);
        }
        String name = attachment.getName();
        String boundary = "=_part_" + System.nanoTime();
        StringBuilder b = new StringBuilder();
        b.append("Date: ").append(new Date()).append("\r\n");
        b.append("Subject: ").append(name).append("\r\n");
        b.append("MIME-Version: 1.0\r\nContent-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
        b.append("--").append(boundary).append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
        b.append(name).append(" is attached.\r\n");
        b.append("--").append(boundary).append("\r\nContent-Type: application/octet-stream; name=\"").append(name).append("\"\r\n");
        b.append("Content-Disposition: attachment; filename=\"").append(name).append("\"\r\n");
        b.append("Content-Transfer-Encoding: base64\r\n\r\n");
        b.append(Base64.getMimeEncoder().encodeToString(Files.readAllBytes(attachment.toPath()))).append("\r\n");
        b.append("--").append(boundary).append("--\r\n");
        File message = new File(outbox, System.currentTimeMillis() + "-" + name + ".eml");
        Files.write(message.toPath(), b.toString().getBytes(StandardCharsets.UTF_8));
        System.err.println("Mail with " + name + " written to " + message);
        return message;
    }
}
