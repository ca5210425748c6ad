/*
 * Serializes the cell id and location area code once, in the constructor, and writes that same
 * array on every send, so commons-httpclient may send the body again.
 */
package com.alrivel.cyrotia.services;

import org.apache.commons.httpclient.methods.RequestEntity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The binary body of MapService's cell-location request: the cell id and the location area code. */
public class MyCellIDRequestEntity implements RequestEntity {

	private final byte[] mBody;

	public MyCellIDRequestEntity(int cellID, int lac) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// DataOutputStream writes each int as four bytes, high byte first: cellID 1 and lac 2 give
		// 00 00 00 01 00 00 00 02.
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeInt(cellID);
			out.writeInt(lac);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mBody = bytes.toByteArray();
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}

	@Override
	public void writeRequest(OutputStream out) throws IOException {
		out.write(mBody);
	}

	@Override
	public long getContentLength() {
		return mBody.length;
	}

	@Override
	public String getContentType() {
		return "application/binary";
	}
}
