/* Stand-in for the product toolkit's connection of a DAO: the session's queries and who works in it. */
package com.engiweb.pm.dao.db;

import com.engiweb.pm.entity.ClientInfo;

public class CntSQL {

	public CmdHome cmdHome;
	public String dbUser;
	public String lastModUser;
	public String cod_operation;

	ClientInfo clientInfo;
	String application;
	boolean commit;
}
