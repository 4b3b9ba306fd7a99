/*
 * Opens the log-sharing dialog and passes it the full path of a log file, built from the file
 * manager's base path plus a fixed file name.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import com.melsaro.mobilepoker.theme.FileManager;

public class DebugController extends StockViewController<Void> {

    private final FileManager fileManager;

    public DebugController() {
        fileManager = new FileManager();
    }

    @Override
    protected void initView() {

    }

    public void showShareLogsDialog(StockActivity context) {
        // This is plain concatenation, so no path separator is inserted between the base path and
        // the file name.
        String debugLogPath = fileManager.getBasePath(context) + "2.5.2.232 PrivatePokerClub.log";
        showPokerDialog(DebugDialog.class, DebugDialog.makeBundle(debugLogPath));
    }
}
