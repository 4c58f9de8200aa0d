/*
 * Collects values from one SNMP host over UDP and turns each varbind into a BOSnmpResultBean that
 * carries the matching token's name, alias, OID and type. A shared Snmp session is opened by
 * initSnmp and released by close; collect opens it on demand, splits the tokens into plain GET
 * tokens and WALK tokens, and queries the GET tokens first, one request each. Each WALK token is
 * walked with repeated GETNEXT requests under its root OID, and the rows are folded into one
 * result by the token's type (SUM, AVER, MIN, MAX, COUNT). A missing response on a GET raises an
 * exception, which ends the whole collect call.
 */
package com.ai.toptea.itsm_helper.snmp;

import com.ai.toptea.itsm_helper.controller.HelperView;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpResultBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpServerBean;
import com.ai.toptea.itsm_helper.snmp.kernel.bean.BOSnmpTokenBean;
import com.ai.toptea.itsm_helper.util.ContextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SNMPCollector {
	public static final Log logger = LogFactory.getLog(SNMPCollector.class);
	public static final String WALK = "WALK";
	private static final String protocol ="udp";
	/**
	 * Created by initSnmp and cleared by close, so every send below needs initSnmp to have run
	 * first.
	 */
	Snmp snmp = null;
	DefaultUdpTransportMapping udpTransportMapping = null;

	/**
	 * 设置结果内容
	 * 
	 * @param result
	 * @param responsePdu
	 * @param tokenMap
	 */
	private void setResponse(List<BOSnmpResultBean> result, PDU responsePdu, Map<String, BOSnmpTokenBean> tokenMap) {
		// 循环 OID 列表，进行赋值
		Vector<? extends VariableBinding> vbVect = responsePdu.getVariableBindings();

		logger.info("响应的MIB数量:"+vbVect.size());
		for (int i = 0; i < vbVect.size(); i++) {
			VariableBinding vb = vbVect.get(i);

			// The response OID's toString has no leading dot, so tokenMap keys must be written
			// with one, such as ".1.2.3", for this lookup to find the token.
			BOSnmpTokenBean token = tokenMap.get("." + vb.getOid().toString());
			setResponse(result, token, vb);
		}

	}

	/**
	 * 设置单个采集结果的属性
	 * 
	 * @param result
	 * @param token
	 * @param vb
	 */
	protected void setResponse(List<BOSnmpResultBean> result, BOSnmpTokenBean token, VariableBinding vb) {
		BOSnmpResultBean holder = new BOSnmpResultBean();
		holder.setName(token.getName());
		holder.setAliasName(token.getAliasName());
		holder.setOid(token.getOid());
		holder.setType(token.getType());
		// The value and the content id come from the returned varbind, while the other fields come
		// from the token, so walk rows share one name but keep their own instance OIDs.
		holder.setValue(vb.getVariable().toString());
		holder.setContentId(vb.getOid().toString());
		result.add(holder);
	}

	/**
	 * 获取对应OID的内容
	 * 
	 * @param result
	 * @param pdu
	 * @param target
	 * @param tokenMap
	 * @throws Exception
	 */
	protected void getResponse(List<BOSnmpResultBean> result, PDU pdu, CommunityTarget target,
			Map<String, BOSnmpTokenBean> tokenMap) throws Exception {

		// An empty PDU is returned without sending anything, and nothing is added to result.
		if (pdu.size() == 0) {
			return;
		}

		pdu.setType(PDU.GET);

		// The ResponseEvent's response is null when the agent gives no answer, and that case is
		// turned into an exception naming the target.
		ResponseEvent response = snmp.send(pdu, target);

		logger.info("采集主机地址:"+response.getPeerAddress());
		PDU responsePdu = response.getResponse();

		if (responsePdu == null) {
			throw new Exception(target.getAddress().toString() + ":超时");
		}

		setResponse(result, responsePdu, tokenMap);
	}

	/**
	 * 获取单个内容的信息
	 * 
	 * @param result
	 * @param bean
	 * @param target
	 * @param tokenMap
	 * @throws Exception
	 */
	protected void getResponse(List<BOSnmpResultBean> result, BOSnmpTokenBean bean, CommunityTarget target,
			Map<String, BOSnmpTokenBean> tokenMap) throws Exception {

		PDU requestPDU = new PDU();

		// The WALK match ignores case, so "walk" also sends GETNEXT, which returns the first OID
		// after the token's OID instead of the OID itself.
		if (WALK.equalsIgnoreCase(bean.getMode())) {
			requestPDU.setType(PDU.GETNEXT);
		} else {
			requestPDU.setType(PDU.GET);
		}

		requestPDU.add(new VariableBinding(new OID(bean.getOid())));

		ResponseEvent response = snmp.send(requestPDU, target);
		PDU responsePdu = response.getResponse();

		if (responsePdu == null) {
			throw new Exception(target.getAddress().toString() + ":超时");
		}

		setResponse(result, responsePdu, tokenMap);

	}

	/**
	 * walk模式的处理
	 * 
	 * @param result
	 * @param walkList
	 * @param target
	 * @param tokenMap
	 * @throws Exception
	 */
	protected void walkResponse(List<BOSnmpResultBean> result, List<BOSnmpTokenBean> walkList, CommunityTarget target,
			Map<String, BOSnmpTokenBean> tokenMap) throws Exception {

		// Each token is walked on its own, so one token's rows never mix with another's.
		if (walkList.size() == 0) {
			return;
		}

		for (BOSnmpTokenBean token : walkList) {
			walkSingleResponse(result, token, target);
		}
	}

	/**
	 * 单个walk获取内容
	 * 
	 * @param result
	 * @param token
	 * @param target
	 * @throws Exception
	 */
	private void walkSingleResponse(List<BOSnmpResultBean> result, BOSnmpTokenBean token, CommunityTarget target)
			throws Exception {

		logger.info("request:"+token.getAliasName()+token.getName());

		PDU requestPDU = new PDU();
		// GETNEXT asks for the next OID after the one given, so starting from the token's root OID
		// the first reply is the first row under it.
		requestPDU.setType(PDU.GETNEXT);

		boolean finished = false;

		// 初始化request
		OID targetOID = new OID(token.getOid());
		requestPDU.add(new VariableBinding(targetOID));

		List<BOSnmpResultBean> childResult = new ArrayList<BOSnmpResultBean>();

		while (!finished) {
			VariableBinding vb = null;
			ResponseEvent response = snmp.send(requestPDU, target);

			PDU responsePDU = response.getResponse();

			// No response ends this walk quietly, without an exception, and keeps any rows already
			// gathered.
			if (null == responsePDU) {
				logger.info("请求数据为空");
				finished = true;
				break;
			} else {
				vb = responsePDU.get(0);
			}

			// Only the first varbind is checked, because the request always carries a single
			// binding.
			finished = checkWalkFinished(targetOID, responsePDU, vb);

			if (!finished) {
				// 记录单条子结果
				setResponse(childResult, token, vb);

				// Setting the request id to 0 lets the Snmp session assign a fresh id on the next
				// send, so a late reply to the previous request is not matched to this one.
				requestPDU.setRequestID(new Integer32(0));
				// Set up the variable binding for the next entry.
				requestPDU.set(0, vb);
			}
		}

		// A walk that returns no rows adds nothing to result, and a SINGLE token also adds
		// nothing, because calChildResult returns null for it.
		if (childResult.size() > 0) {
			BOSnmpResultBean bean = calChildResult(childResult, token);
			if (bean != null) {
				logger.info(bean.getData().toJSONString());
				result.add(bean);
			}
		}

		logger.info("请求成功:"+token.getAliasName()+token.getName());
	}

	/**
	 * 计算子信息的内容
	 * 
	 * @param childResult
	 * @param token
	 * @return
	 */
	private BOSnmpResultBean calChildResult(List<BOSnmpResultBean> childResult, BOSnmpTokenBean token) throws CloneNotSupportedException {

		// Aggregates the walked rows into one result. Values that do not parse as long are
		// skipped, except for COUNT, where they count as 0. For values "3", "7" and "x": SUM is
		// 10, COUNT is 3, AVER is 10/2 = 5 using integer division (0 when no value parses), and MIN is 3.
		String calType = token.getType();
		// calType must not be null here, or equalsIgnoreCase throws.
		if (calType.equalsIgnoreCase("SINGLE")) {
			return null;
		}

		long count = 0;
		long sum = 0;

		long max = 0;
		long min = 0;

		for (BOSnmpResultBean bean : childResult) {
			String str = bean.getValue();
			if (StringUtils.isEmpty(str)) {
				continue;
			}

			long val = 0;
			try {
				val = Long.parseLong(str);
			} catch (Exception e) {
				if (!"COUNT".equalsIgnoreCase(calType)) {
					continue;
				}
			}
			count++;
			sum += val;

			if (val > max) {
				max = val;
			}

			// The count == 1 test seeds min with the first counted value, so min never stays at
			// its starting 0 unless a counted value is 0.
			if (count == 1 || val < min) {
				min = val;
			}
		}

		// 以第一个内容作为组合的结果内容
		BOSnmpResultBean rtn = (BOSnmpResultBean) childResult.get(0).clone();
		rtn.setContentId(rtn.getOid());
		
		// A type other than the five handled keeps the first row's value unchanged.
		if ("AVER".equalsIgnoreCase(calType)) {
			rtn.setValue((count == 0 ? 0 : sum / count) + "");
		} else if ("MAX".equalsIgnoreCase(calType)) {
			rtn.setValue(max + "");
		} else if ("COUNT".equalsIgnoreCase(calType)) {
			rtn.setValue(count + "");
		} else if ("MIN".equalsIgnoreCase(calType)) {
			rtn.setValue(min + "");
		} else if ("SUM".equalsIgnoreCase(calType)) {
			rtn.setValue(sum + "");
		}

		return rtn;

	}

	/**
	 * 检查是否请求已完毕
	 * 
	 * @param targetOID
	 * @param responsePDU
	 * @param vb
	 * @return
	 */
	protected boolean checkWalkFinished(OID targetOID, PDU responsePDU, VariableBinding vb) {
		// Check if all is OK
		boolean finished = false;
		logger.debug("targetOID:" + targetOID + "vb.getOid():" + vb.getOid());

		if (responsePDU.getErrorStatus() != 0) {
			logger.debug("responsePDU.getErrorStatus() != 0 " + responsePDU.getErrorStatusText());
			finished = true;
		} else if (vb.getOid() == null) {
			logger.debug("vb.getOid() == null");
			finished = true;
		} else if (vb.getOid().size() < targetOID.size()) {
			logger.debug("vb.getOid().size() < targetOID.size()");
			finished = true;
		} else if (targetOID.leftMostCompare(targetOID.size(), vb.getOid()) != 0) {
			logger.debug("targetOID.leftMostCompare() != 0");
			finished = true;
		} else if (Null.isExceptionSyntax(vb.getVariable().getSyntax())) {
			logger.debug("Null.isExceptionSyntax(vb.getVariable().getSyntax())");
			finished = true;
		} else if (vb.getOid().compareTo(targetOID) <= 0) {

			logger.debug("Variable received is not "
					+ "lexicographic successor of requested " + "one:");
			logger.debug(vb.toString() + " <= " + targetOID);
			finished = true;
		}
		return finished;
	}

	/**
	 * 初始化信息
	 * 
	 * @throws IOException
	 */
	public void initSnmp() throws IOException {
		// 创建Snmp对象
		if (snmp == null) {
			udpTransportMapping = new DefaultUdpTransportMapping();
			// The transport must listen before requests are sent, or replies would never reach the
			// session.
			udpTransportMapping.listen();
			snmp = new Snmp(udpTransportMapping);

		}

	}

	/**
	 * 关闭snmp
	 * 
	 * @throws IOException
	 */
	public void close() throws IOException {
		if (snmp != null) {
			// Each field is reset in a finally block, so a later initSnmp builds a new session
			// even when close throws.
			try {
				snmp.close();
			} finally {
				snmp = null;
			}
		}
		if (udpTransportMapping != null) {
			try {
				udpTransportMapping.close();
			} finally {
				udpTransportMapping = null;
			}
		}

	}

	/**
	 * @param prop
	 * @return
	 */
	public Address getAddress(BOSnmpServerBean prop) {
		String address = protocol + ":" + prop.getIp() + "/" + prop.getPort();
		return GenericAddress.parse(address);
	}

	/**
	 * 采集信息
	 * 
	 * @param prop
	 * @param tokenMap
	 * @return
	 * @throws Exception
	 */
	public List<BOSnmpResultBean> collect(BOSnmpServerBean prop, Map<String, BOSnmpTokenBean> tokenMap)
			throws Exception {

		initSnmp();
		
		Address address = getAddress(prop);

		// 创建 CommunityTarget 对象，进行参数的设置
		CommunityTarget target = SnmpUtil.createCommunityTarget(address, prop.getCommunity(), prop.getServerVersion(),
				2000, 3);
		PDU requestPDU = new PDU();
		List<BOSnmpTokenBean> walkList = new ArrayList<BOSnmpTokenBean>();
		List<BOSnmpTokenBean> getList = new ArrayList<BOSnmpTokenBean>();

		// The order within each list follows tokenMap's iteration order.
		for (BOSnmpTokenBean node : tokenMap.values()) {

			String collectType = node.getMode();

			// The match on "WALK" ignores case, as in the single-token getResponse.
			if (StringUtils.isNotEmpty(collectType) && collectType.equalsIgnoreCase(WALK)) {
				walkList.add(node);
			} else {
				getList.add(node);
			}
		}

		List<BOSnmpResultBean> result = new ArrayList<BOSnmpResultBean>();

		// 获取信息
		getResponse(result, getList, target, tokenMap);
		walkResponse(result, walkList, target, tokenMap);

		return result;
	}

	/**
	 * 获取接口的内容
	 * @param result
	 * @param getList
	 * @param target
	 * @param tokenMap
	 * @throws Exception
	 */
	private void getResponse(List<BOSnmpResultBean> result, List<BOSnmpTokenBean> getList, CommunityTarget target,
			Map<String, BOSnmpTokenBean> tokenMap) throws Exception {

		if (getList.size() == 0) {
			return;
		}

		for (BOSnmpTokenBean token : getList) {
			getResponse(result, token, target, tokenMap);
		}
	}

	/**
	 * collector单个oid get
	 * @param prop
	 * @param node
	 * @return
	 * @throws Exception
	 */
	public List<BOSnmpResultBean> collect(BOSnmpServerBean prop, BOSnmpTokenBean node) throws Exception {
		logger.debug(prop.toString());

		Map<String, BOSnmpTokenBean> singleMap = new HashMap<String, BOSnmpTokenBean>();
		// The single entry is keyed by the token's OID as given, so the response lookup in
		// setResponse needs that OID to start with a dot.
		singleMap.put(node.getOid(), node);

		return collect(prop, singleMap);
	}

	/**
	 * @param args
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		HelperView.initEnv();

		SNMPCollector collector = new SNMPCollector();

		// Needs the environment set up by HelperView.initEnv above so the bean can be found in the
		// context.
		CollectorManager coll = (CollectorManager) ContextUtil.getBean("collectorManager");

		try {
			collector.initSnmp();
			List<BOSnmpTokenBean> tokens = coll.getTokensByGroup("WIN");

			Map<String, BOSnmpTokenBean> tokenMap = new HashMap<String, BOSnmpTokenBean>();

			BOSnmpTokenBean nameToken = null;
			for (BOSnmpTokenBean token : tokens) {
				tokenMap.put(token.getOid(), token);

				// The token with this name is collected again on its own through the single-token
				// collect overload below; if no token has the name, nameToken stays null.
				if (token.getName().equals("设备名称")) {
					nameToken = token;
				}
			}

			// 获取所有主机信息
			List<BOSnmpServerBean> beans = coll.getServersByGroup("WIN");
			for (BOSnmpServerBean server : beans) {
				logger.debug(server.getData().toJSONString());
				List<BOSnmpResultBean> result = collector.collect(server, tokenMap);

				for (BOSnmpResultBean node : result) {
					logger.debug(node.getData().toJSONString());
				}

				List<BOSnmpResultBean> childResult = collector.collect(server, nameToken);
				for (BOSnmpResultBean node : childResult) {
					logger.debug(node.getData().toJSONString());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e);

		} finally {
			// Closing in finally releases the UDP port even when a collection throws.
			collector.close();
		}

	}

}
