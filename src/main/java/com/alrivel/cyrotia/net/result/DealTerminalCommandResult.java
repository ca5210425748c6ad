/*
 * Public int code, error message and TerminalCommand, with no toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.TerminalCommand;

public class DealTerminalCommandResult {
    public int DealTerminalCommandResult;
    public  String errorMsg;
    public TerminalCommand command;
}
