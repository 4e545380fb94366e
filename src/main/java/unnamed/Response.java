/*
 * Result of one request: the server's code, 200 for a cache hit or 999 for a local failure.
 */
package unnamed;

public class Response {
	public Request request;
	public int code;
	public Object body;
	
	public Response(Request request, int code, Object body) {
		this.request = request;
		this.code = code;
		this.body = body;
	}
	
	public boolean isSuccess() {
		return (code >= 200 && code < 400);
	}
}
