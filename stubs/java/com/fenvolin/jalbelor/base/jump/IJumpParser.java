/* Stand-in for the host's contract of a plug-in that turns push codes and link types into pages. */
package com.fenvolin.jalbelor.base.jump;

import java.util.Map;

public interface IJumpParser {
    boolean isSupport(String page);

    JumpInfo parsePushData(String code, Map<String, String> params) throws JumpParamsException;

    JumpInfo parseLinkerData(int type, Map<String, String> params) throws JumpParamsException;
}
