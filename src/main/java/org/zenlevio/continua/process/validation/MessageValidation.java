package org.zenlevio.continua.process.validation;

import com.orange.evabricks.continuaconnector.hl7process.impl.exceptions.ContinuaConnectorException;
import com.orange.evabricks.continuaconnector.hl7process.impl.validation.Validator;
import com.orange.evabricks.continuaconnector.hl7process.impl.validation.commons.QuickHl7FieldExtractor;
import com.orange.evabricks.continuaconnector.hl7process.impl.validation.commons.impl.QuickHl7FieldExtractorImpl;
import com.orange.evabricks.continuaconnector.hl7process.impl.validation.impl.ORU_R01Validator;

import fr.liglab.adele.cilia.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * MessageValidation verifies a received message
 * It will validate the hl7 syntax and attach informations to the message
 * 
 */
public class MessageValidation {

	private final static Logger logger = LoggerFactory.getLogger(MessageValidation.class);

	/**
	 * On success, adds access.key and returns the same Data. On failure, logs and rethrows with
	 * the data unchanged.
	 */
	public Data process(Data d) throws ContinuaConnectorException {

		String hl7Msg = d.getContent().toString();
		String pid = null;

		try {

			QuickHl7FieldExtractor fieldExtractor = new QuickHl7FieldExtractorImpl();
			// The PID check runs first, so a message lacking PID-3 reports that error even if it
			// is also not ORU_R01.
			pid = fieldExtractor.getPidFromHL7Message(hl7Msg);

			// Only ORU_R01 messages are accepted
			Validator validator = new ORU_R01Validator();
			// Text whose PID is readable can still fail here, for example "PID|||789567\rthis is
			// no HL7 message".
			validator.validate(hl7Msg);

			// Attaching the patientIdentifier so it can be used in later steps of the process
			d.setProperty("access.key", pid);

		} catch (ContinuaConnectorException e) {
			logger.error("An error occured : " , e);
			throw e;
		}

		return d;

	}
}
