/*
 * Supplies the values used when building acknowledgements: whether to fill an ERR segment, the
 * application identifier parts, and the four message profile identifier parts.
 */
package com.orange.evabricks.continuaconnector.hl7process.impl.acknowledgement.config;

public interface AckConfig {

	public abstract boolean getFILL_ERR_SEGMENT_IN_ACK();

	public abstract String getAPPLICATION_NAMESPACE_ID();
	
	public abstract String getAPPLICATION_UNIVERSAL_ID();
	
	public abstract String getAPPLICATION_UNIVERSAL_ID_TYPE();
	
	public abstract String getMessageProfileIdentifier_entityIdentifier();
	
	public abstract String getMessageProfileIdentifier_namespaceId();
	
	public abstract String getMessageProfileIdentifier_universalId();
	
	public abstract String getMessageProfileIdentifier_universalIdType();
	
}
