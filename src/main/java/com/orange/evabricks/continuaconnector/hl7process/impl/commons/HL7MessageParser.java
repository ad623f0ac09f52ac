package com.orange.evabricks.continuaconnector.hl7process.impl.commons;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.util.Terser;

public class HL7MessageParser {

	/**
	 * @return true when the message type (MSH-9) is ORU^R01, false for other types and for text that is no HL7 message
	 */
	public static boolean isORU_R01(String message) {
		// Parses the whole message only to read MSH-9. Anything PipeParser rejects counts as not
		// ORU^R01.
		try {
			Terser terser = new Terser(new PipeParser().parse(message));
			// MSH-9-3 is not checked. A null component compares false.
			return "ORU".equals(terser.get("/MSH-9-1")) && "R01".equals(terser.get("/MSH-9-2"));
		} catch (HL7Exception e) {
			return false;
		}
	}
}
