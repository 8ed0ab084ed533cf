package com.cytevan.util;

/**
 * The Alipay SDK's result string, "resultStatus={9000};memo={...};result={...}", read into its
 * parts by parse(); a part the string lacks stays "".
 */
class PayResult {
	private final String rawResult;
	String resultStatus = "";
	String memo = "";

	PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	void parse() {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, open).trim();
			String value = part.substring(open + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("memo")) {
				memo = value;
			}
		}
	}
}
