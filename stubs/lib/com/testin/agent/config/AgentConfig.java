// Stand-in for the Testin agent's AgentConfig (an outside SDK not available here).
package com.testin.agent.config;

public class AgentConfig {

	public static AgentConfig config;

	private String appChannel;

	public AgentConfig(String appChannel) {
		this.appChannel = appChannel;
	}

	public String getAppChannel() {
		return this.appChannel;
	}

}
