/*
 * Fetches a URL over HTTP GET into a byte array and turns the bytes into an Image or an Audio.
 * DownLoading returns null on any IOException, and both creatImage and creatAudio pass that null
 * on instead of building an object. Either way, DownLoading closes the buffer, the stream and the
 * connection in its finally block.
 */
package com.elrotec.download;

import com.elrotec.common.Audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class DownLoad {
    public byte[] DownLoading(String url) {
        byte[] data = null;
        DataInputStream in = null;
        HttpConnection httpConn = null;
        ByteArrayOutputStream baos = null;
        try {
            httpConn = (HttpConnection) Connector.open(url);
            httpConn.setRequestMethod(HttpConnection.GET);
            in = httpConn.openDataInputStream();
            baos = new ByteArrayOutputStream();
            int len = (int) httpConn.getLength();
            // A negative length means the server gave no length, so bytes are read one at a time
            // until the stream ends.
            if (len < 0) {
                int ch = 0;
                while ((ch = in.read()) != -1) {
                    baos.write(ch);
                }
                data = baos.toByteArray();
            } else {
                byte[] buf = new byte[1024];
                int remaining = len;
                // The read goes in chunks of up to 1024 bytes until the stated length is reached.
                // For example, 2500 bytes are read as 1024, 1024 and 452. A length of 0 skips the
                // loop and gives an empty array.
                while (remaining > 0) {
                    int n = in.read(buf, 0, Math.min(buf.length, remaining));
                    if (n == -1) {
                        // The stream ended before the stated length. This counts as an
                        // IOException, so the method returns null instead of partial data.
                        throw new EOFException();
                    }
                    baos.write(buf, 0, n);
                    remaining -= n;
                }
                data = baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                baos = null;
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                in = null;
            }
            if (httpConn != null) {
                try {
                    httpConn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                httpConn = null;
            }
        }
        return data;
    }

    public Image creatImage(String url) {
        Image img = null;
        byte[] data = DownLoading(url);
        // When the download fails, data is null and so is the image.
        if (data != null) {
            img = Image.createImage(data, 0, data.length);
        }
        return img;
    }

    public Audio creatAudio(String url, String type) {
        byte[] data = DownLoading(url);
        // When the download fails, data is null and so is the audio.
        if (data == null) {
            return null;
        }
        InputStream sbs = new ByteArrayInputStream(data);
        Audio audio = new Audio();
        audio.initSoundPlayer(sbs, type);
        return audio;
    }
}
