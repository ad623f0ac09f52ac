/*
 * Adds the Continua message profile identifier to the default ACK by filling MSH-21 components 1
 * to 4 from the configuration. It does this through the fillHeader hook, which runs after MSH-3 is
 * set.
 */
package com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.impl;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.util.Terser;

import com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.config.AckConfig;

/**
 * ORU_R01AcknowledgmentManager builds the Continua PCD-01 ACK : the default ACK with the message profile identifier
 */
public class ORU_R01AcknowledgmentManager extends DefaultAcknowledgmentManager {

	@Override
	protected void fillHeader(Terser terser, AckConfig config) throws HL7Exception {
		terser.set("/MSH-21-1", config.getMessageProfileIdentifier_entityIdentifier());
		terser.set("/MSH-21-2", config.getMessageProfileIdentifier_namespaceId());
		terser.set("/MSH-21-3", config.getMessageProfileIdentifier_universalId());
		terser.set("/MSH-21-4", config.getMessageProfileIdentifier_universalIdType());
	}
}
