/*
 * Shows or hides a tournament table's two info views and wires their clicks, driven by each
 * TableData pushed into updateData. initView must run first, since it looks up the views that
 * every later step touches. On a tournament table, the primary view opens a TournamentInfoDialog
 * for the table, and the secondary view sends a local request to open table details for the
 * tournament. On any other table, both views are hidden and an open dialog is dismissed.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenTableDetailsRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.table.dialogs.tournamentinfo.TournamentInfoDialog;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class TournamentTableInfoViewController extends StockViewController<TableData> {

	private View tableInfoView;
	private View tableInfoSecondaryView;

	@Override
	protected void initView() {
		tableInfoView = rootView.findViewById(R.id.table_info_view);
		tableInfoSecondaryView = rootView.findViewById(R.id.table_info_secondary_view);
	}

	@Override
	public void updateData(TableData data) {
		// The cast below depends on this branch: only tournament tables are treated as carrying
		// TournamentSummaries.
		if (data.isAnyTournament()) {
			showButtons();
			TournamentSummaries tableSummariesData = (TournamentSummaries) data.getTableSummariesData();
			// Without tournament information no listeners are set, so any listeners from an
			// earlier update stay attached.
			if (tableSummariesData.getTournamentInformationData() != null) {
					setButtonListener(
							data.getTableInformation().getId(),
							tableSummariesData.getTournamentInformationData().getIdTournament(),
							TableType.getByValue(tableSummariesData.getType()));
			}
		} else {
			dismissDialogs();
			hideButtons();
		}
	}

	private void setButtonListener(int gameId, int tournamentId, TableType tableType) {
		tableInfoView.setOnClickListener(v -> displayTourneyDialog(gameId));
		// The secondary view may be absent from the layout, so its listener is set only when the
		// lookup found it.
		if (tableInfoSecondaryView != null) {
			tableInfoSecondaryView.setOnClickListener(v -> uiMessageSender.sendLocalMessage(LocalOpenTableDetailsRequest.create(tournamentId, tableType)));
		}
	}

	private void showButtons() {
		AndroidUtil.showView(tableInfoView);
		AndroidUtil.showView(tableInfoSecondaryView);
	}

	private void hideButtons() {
		AndroidUtil.hideView(tableInfoView);
		AndroidUtil.hideView(tableInfoSecondaryView);
	}

	private void displayTourneyDialog(int gameId) {
		// Skipped while the activity is finishing, so no dialog is shown on a closing screen.
		if (!isActivityFinishing()) {
			showPokerDialog(TournamentInfoDialog.class, TournamentInfoDialog.makeBundle(gameId));
		}
	}

	private void dismissDialogs() {
		dismissPokerDialog(TournamentInfoDialog.class);
	}
}
