/*
 * Turns a received HL7 message into the encoded text of its acknowledgement. acknowledge parses
 * the message, asks HAPI for an AA or AE reply and attaches the exception text as an error only
 * when configured to. It then writes the configured sending application into MSH-3 and calls the
 * fillHeader hook so subclasses can add fields. Parse or encode failures come back as
 * ContinuaConnectorException with the cause kept.
 */
package com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.impl;

import ca.uhn.hl7v2.AcknowledgmentCode;
import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.parser.PipeParser;
import ca.uhn.hl7v2.util.Terser;

import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.AcknowledgmentManager;
import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.config.AckConfig;
import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.config.impl.AckConfigImpl;
import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;

import java.io.IOException;

/**
 * DefaultAcknowledgmentManager builds the ACK of a message : AA or AE, the ERR segment if configured so, and the
 * sending application of the configuration
 */
public class DefaultAcknowledgmentManager implements AcknowledgmentManager {

	public String acknowledge(String message, boolean result, ContinuaConnectorException exception)
			throws ContinuaConnectorException {
		AckConfig config = AckConfigImpl.getInstance();
		PipeParser parser = new PipeParser();
		try {
			HL7Exception error = null;
			// Both conditions are needed: with the flag off or no exception, error stays null and
			// the test shows no ERR segment appears.
			if (config.getFILL_ERR_SEGMENT_IN_ACK() && exception != null) {
				error = new HL7Exception(exception.getMessage());
			}
			// The ACK is generated from the parsed original, so MSA-2 echoes its control ID, e.g.
			// MSGID1234 in the tests.
			Message ack = parser.parse(message).generateACK(result ? AcknowledgmentCode.AA : AcknowledgmentCode.AE,
					error);
			Terser terser = new Terser(ack);
			// Set after generateACK so these values replace whatever the generated header holds in
			// MSH-3.
			terser.set("/MSH-3-1", config.getAPPLICATION_NAMESPACE_ID());
			terser.set("/MSH-3-2", config.getAPPLICATION_UNIVERSAL_ID());
			terser.set("/MSH-3-3", config.getAPPLICATION_UNIVERSAL_ID_TYPE());
			// Runs after the common fields so a subclass sees and can extend the finished default
			// header.
			fillHeader(terser, config);
			return parser.encode(ack);
		} catch (HL7Exception | IOException e) {
			throw new ContinuaConnectorException("The message can not be acknowledged : " + e.getMessage(), e);
		}
	}

	/**
	 * Sets what the ACK of a given message type adds to the header
	 */
	protected void fillHeader(Terser terser, AckConfig config) throws HL7Exception {
	}
}
