/*
 * Mutable holder filled through setters; name and code are the values read back.
 */
package com.pelvenor.spin.the.wheel.model;

/**
 * One entry of assets/countries.json: name, dial code and the two-letter code sent to the server.
 */
public class Country {
	private String name;
	private String dialCode;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDialCode(String dialCode) {
		this.dialCode = dialCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
