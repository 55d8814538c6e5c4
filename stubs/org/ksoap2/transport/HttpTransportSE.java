// Stands in for the ksoap2 SOAP client's HttpTransportSE (no registry here serves ksoap2), written
// from this project's calls: POSTs the envelope's SOAP 1.1 request to the URL and reads the answer.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	/** timeout in milliseconds, used for both connecting and reading. */
	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/** A SOAP Fault, an HTTP status of 400 or more, or a failed connection throws IOException. */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] request = envelope.createRequest();
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Only the content type and SOAPAction headers are sent in this stub, unlike ksoap2's
			// HttpTransportSE, which also sends its own User-Agent and an Accept-Encoding header
			// asking for gzip.
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			if (status < 400) {
				InputStream in = connection.getInputStream();
				try {
					envelope.parseResponse(in);
				} finally {
					in.close();
				}
				return;
			}
			// A SOAP 1.1 service answers a fault with status 500; its faultstring is the message.
			InputStream error = connection.getErrorStream();
			try {
				if (error != null)
					envelope.parseResponse(error);
			} catch (IOException e) {
				throw new IOException("HTTP " + status + ": " + e.getMessage(), e);
			}
			throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
		} finally {
			connection.disconnect();
		}
	}
}
