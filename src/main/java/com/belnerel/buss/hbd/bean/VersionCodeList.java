/*
 * Wraps a list of VersionResponse items behind one getter and setter that share the same list
 * reference.
 */
package com.belnerel.buss.hbd.bean;

import java.util.List;

public class VersionCodeList {

	private List<VersionResponse> list;

	public List<VersionResponse> getList() {
		return list;
	}

	public void setList(List<VersionResponse> list) {
		this.list = list;
	}


	
}
