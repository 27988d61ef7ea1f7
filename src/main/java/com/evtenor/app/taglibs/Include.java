package com.evtenor.app.taglibs;

import com.evtenor.app.util.ScUtils;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.httpclient.DefaultMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Locates the specified URI and writes a string representation of its contents to the page, wrapped in a span
 * with the given style class if one is set.
 * If caching is enabled, the tag may retrieve content cached when a previous call was made to this tag. The URI - content map is stored in the session.
 */
public class Include extends SimpleTagSupport {

	private static final Logger _log = LogManager.getLogger(Include.class);

	private String uri;
	private String style;
	private Boolean cache;

		private PageContext pageContext;

	public Include() { }

	/**
	 * @param pageContext page context used when no JSP context is available
	 * @param uri the URI to load
	 * @param style optional style class for the wrapping span
	 * @param cache whether to cache the content; defaults to true when null
	 */
	public Include(PageContext pageContext, String uri, String style, Boolean cache) {
		this.pageContext = pageContext;
		this.uri = uri;
		this.style = style;
		if (cache == null)
			this.cache = true;
		else
			this.cache = cache;
	}

	public void doTag() throws JspException {
		String uri = getUri(); //mandatory
		if (uri == null)
			return; //might be blank but not null
		// Outside a JSP invocation the JSP context may be null, so the page context passed to the
		// constructor or setter is used instead.
		PageContext pageContext = (PageContext) getJspContext();
		if (pageContext == null)
			if (getPageContext() != null)
				pageContext = getPageContext();
		JspWriter out = pageContext.getOut();

		// There is one session entry per URI, so the same URI included on any page of the session
		// reuses the first fetched body.
		String key = "boxity_include_" + uri;
		String insert = null;
		boolean store = false;

		//check if we have the content in an attribute
		if (isCache()) {
			try {
				insert = (String)pageContext.getSession().getAttribute(key);
			} catch (Exception e) {
				//whoops - didn't get it.
			}
		}

		// This is reached on a cache miss, when the session lookup failed, or when caching is off.
		if (insert == null) {
			//if caching is true all contents should be stored in a session
			//variable.
			if (isCache()) {
				//if we don't have the contents I'll want to add this at the end.
				store = true;
			}

			try {
				//get the content
				HttpClient client = new HttpClient();
				GetMethod method = new GetMethod(uri);

				DefaultMethodRetryHandler retryhandler = new DefaultMethodRetryHandler();
				// Only failures that happen before the request is fully sent are retried, at most
				// three times.
				retryhandler.setRequestSentRetryEnabled(false);
				retryhandler.setRetryCount(3);

				method.setMethodRetryHandler(retryhandler);

				try {
					int statusCode = client.executeMethod(method);

					// A non-200 response is only logged, and its body is neither written nor stored.
					if (statusCode != HttpStatus.SC_OK) {
						_log.error("Method failed: " + method.getStatusLine());
					} else {
						//Read the response body.
						insert = method.getResponseBodyAsString();
					}

				} catch (IOException e) {
					_log.error("Failed to get response.");
					e.printStackTrace();
				} finally {
					//Release the connection.
					method.releaseConnection();
				}

			} catch (Exception e) {
				//there was an error getting the content from the remote URI.
				insert = null;
				_log.error(e);
			}
		}

		// A failed fetch writes nothing, not even the span, and leaves the session untouched.
		if (insert == null) {
			return;
		}

		//if caching is enabled
		if (isCache()) {
			//if the contents were not stored previously add the contents as variable
			if (store) {
				//now add the contents as a variable.
				try {
					pageContext.getSession().setAttribute(key, insert);
				} catch (Exception e) {
					//the session is not available; the content is simply not cached.
				}
			}
		}

		String styleClass = getStyle();
		try {
			if (ScUtils.isNonBlank(styleClass))
				out.print("<span class=\"" + styleClass + "\">");
			out.print(insert);
			if (ScUtils.isNonBlank(styleClass))
				out.print("</span>");
		} catch (IOException ioe) {
			//do nothing.
		}
	}

		public PageContext getPageContext() {
			return pageContext;
		}

		public void setPageContext(PageContext pageContext) {
			this.pageContext = pageContext;
		}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
			this.style = style;
	}

	/**
	 * Caching defaults to on: a null flag is replaced with true here, as in the constructor.
	 */
	public Boolean isCache() {
		//this tag is set to "cache=true" by default
		if (cache == null) {
			this.cache = true;
		}
		return cache;
	}

	public void setCache(Boolean cache) {
		this.cache = cache;
	}
}
