package tw.net.zalratec.m.openpoint.api.api_bks.model.response;

import tw.net.zalratec.m.openpoint.api.api_bks.model.BksBaseResponse;

/**
 * An error body of the book-store service: only the error fields.
 */
public class BksSimpleResponse extends BksBaseResponse {
}
