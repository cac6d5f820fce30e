/*
 * Runs an ad request as an HTTP GET and turns the reply body into a result through the subclass's
 * parseStream, or skips the network and returns readCachedResult when inputStream is already set.
 * Failures of any kind reach the caller as AdException.
 */
package com.zentabex.adsdk;

import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public abstract class HttpTask {

	InputStream inputStream;

	@SneakyThrows
	public Object execute(AdRequest request) {

		Object obj = null;
		if (inputStream == null) {
			String url = request.toString();
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Ten-second limits for connecting and for each socket read.
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					10000);
			HttpProtocolParams.setUserAgent(httpClient.getParams(),
					request.getUserAgent());
			HttpGet get = new HttpGet(url);
			HttpResponse httpResponse = null;
			try {
				httpResponse = httpClient.execute(get);
				int responseCode = httpResponse.getStatusLine().getStatusCode();
				// Only 200 succeeds; any other code, including other 2xx codes, fails before the
				// body is read.
				if (responseCode != HttpStatus.SC_OK) {
					throw new AdException("Server Error. Response code:"
							+ responseCode);
				}
				InputStream in = httpResponse.getEntity().getContent();
				obj = parseStream(in);
			} catch (AdException e) {
				throw e;
			} catch (ClientProtocolException e) {
				throw new AdException("Error in HTTP request", e);
			} catch (IOException e) {
				throw new AdException("Error in HTTP request", e);
			} catch (Throwable t) {
				throw new AdException("Error in HTTP request", t);
			} finally {
				// Runs on success and failure alike, so parseStream must finish reading the body
				// before it returns.
				httpClient.getConnectionManager().shutdown();
			}
		} else {
			obj = readCachedResult();
		}
		return obj;
	}

	abstract Object parseStream(InputStream inputStream) throws AdException;

	abstract Object readCachedResult() throws AdException;
}
