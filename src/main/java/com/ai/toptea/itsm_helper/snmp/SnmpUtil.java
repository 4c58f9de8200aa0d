package com.ai.toptea.itsm_helper.snmp;

import org.snmp4j.CommunityTarget;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;

/**
 * SNMP参数工具
 */
public class SnmpUtil {

	/**
	 * 创建CommunityTarget对象
	 * 
	 * @param version
	 *            SNMP版本编码：0 为 v1，1 为 v2c，3 为 v3
	 * @param timeout
	 *            超时毫秒数
	 */
	public static CommunityTarget createCommunityTarget(Address address, String community, int version, long timeout,
			int retries) {
		CommunityTarget target = new CommunityTarget();
		target.setAddress(address);
		target.setCommunity(new OctetString(community));
		target.setVersion(version);
		// The timeout applies to each attempt, and retries are resends after the first. With
		// retries 2 and 1500 ms, a silent host costs about 4.5 s.
		target.setTimeout(timeout);
		target.setRetries(retries);
		return target;
	}
}
