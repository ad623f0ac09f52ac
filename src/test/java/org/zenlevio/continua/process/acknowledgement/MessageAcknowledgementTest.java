/*
 * Exercises MessageAcknowledgement on the sample PCD-01 file. Settings go in through the setters
 * and failures through the error.value and error.handler.exception properties, and the ACK is read
 * back as the Data content. The checks cover the MSH-3 sending application, MSH-21 only for
 * ORU^R01, AA versus AE, ERR only with the flag on and an exception present, and a thrown
 * exception for non-HL7 text.
 */
package org.zenlevio.continua.process.acknowledgement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;

import fr.liglab.adele.cilia.Data;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class MessageAcknowledgementTest {

	/**
	 * Starts with the field separator and is followed by \rMSA in one assertion, so it must be the
	 * last field of MSH.
	 */
	private static final String PCD01_PROFILE = "|IHE PCD ORU-R01 2006^HL7^2.16.840.1.113883.9.n.m^HL7";

	private static String sample() throws Exception {
		// readAllLines drops the line endings; joining with \r restores the HL7 segment separator.
		return String.join("\r", Files.readAllLines(Paths.get("sample/pcd01-oru-r01.hl7")));
	}

	/**
	 * Runs MessageAcknowledgement with its properties set as iPOJO sets them, on a message that failed with the given
	 * exception, if any
	 */
	private static String acknowledge(String message, String fill_err_segment_in_ack,
			ContinuaConnectorException exception) throws ContinuaConnectorException {
		MessageAcknowledgement messageAcknowledgement = new MessageAcknowledgement();
		messageAcknowledgement.setFill_err_segment_in_ack(fill_err_segment_in_ack);
		messageAcknowledgement.setApplication_namespace_id("ContinuaConnector");
		messageAcknowledgement.setApplication_universal_id("ACDE48234567ABCE");
		messageAcknowledgement.setApplication_universal_id_type("EUI-64");
		messageAcknowledgement.setMessageProfileIdentifier_entityIdentifier("IHE PCD ORU-R01 2006");
		messageAcknowledgement.setMessageProfileIdentifier_namespaceId("HL7");
		messageAcknowledgement.setMessageProfileIdentifier_universalId("2.16.840.1.113883.9.n.m");
		messageAcknowledgement.setMessageProfileIdentifier_universalIdType("HL7");
		Data data = new Data(message);
		// Set only for a failed message, in the same way the chain marks errors before
		// acknowledgement.
		if (exception != null) {
			data.setProperty("error.value", true);
			data.setProperty("error.handler.exception", exception);
		}
		messageAcknowledgement.process(data);
		// After processing, the exception property is expected to be gone.
		assertNull(data.getProperty("error.handler.exception"));
		return data.getContent().toString();
	}

	@Test
	public void acknowledgesAPcd01Message() throws Exception {
		String ack = acknowledge(sample(), "true", null);

		// The three configured MSH-3 values appear joined by the component separator ^.
		assertTrue(ack, ack.startsWith("MSH|^~\\&|ContinuaConnector^ACDE48234567ABCE^EUI-64|"));
		assertTrue(ack, ack.contains(PCD01_PROFILE + "\rMSA|AA|MSGID1234\r"));
	}

	@Test
	public void acknowledgesErrorsAndOtherMessageTypes() throws Exception {
		ContinuaConnectorException exception = new ContinuaConnectorException("The message has no PID segment");

		String ack = acknowledge(sample(), "true", exception);
		assertTrue(ack, ack.contains("\rMSA|AE|MSGID1234\rERR|"));
		assertTrue(ack, ack.contains("The message has no PID segment"));

		// With the flag "false", the reply is still AE but carries no ERR segment.
		ack = acknowledge(sample(), "false", exception);
		assertTrue(ack, ack.contains("\rMSA|AE|MSGID1234"));
		assertFalse(ack, ack.contains("ERR|"));

		// Changing MSH-9 to ADT^A01 still gives AA but no profile, because MSH-21 is filled only
		// for ORU^R01.
		ack = acknowledge(sample().replace("ORU^R01^ORU_R01", "ADT^A01^ADT_A01"), "true", null);
		assertTrue(ack, ack.contains("\rMSA|AA|MSGID1234"));
		assertFalse(ack, ack.contains(PCD01_PROFILE));

		// an ACK that can not be built is not handed on as a null content
		assertThrows(ContinuaConnectorException.class, () -> acknowledge("this is not an HL7 message", "true", null));
	}
}
