/*
 * Builds a Battleship-style board from a two-dimensional array of block infos, as two stacked
 * grids of the same size. The ship grid shows an image for each non-hidden block. The cover grid
 * holds a clickable tile for each block, and clicking a tile either shows a toast or sends a hit
 * request for that block through the given dialog fragment. Each call to setShipBoard clears both
 * grids and rebuilds them from scratch.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.BattleShipsHitRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsBoardInfoData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.views.widget.PokerToast;
import com.melsaro.mobilepoker.util.BattleShipsUtil;

public class BattleShipBoardView extends LinearLayout {

	private static final String TAG = BattleShipBoardView.class.getSimpleName();
	private GridLayout shipBoard;
	private GridLayout coverBoard;

	public BattleShipBoardView(Context context) {
		super(context);
		init(context);
	}

	public BattleShipBoardView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public BattleShipBoardView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		init(context);
	}


	/**
	 * Inflates the layout into this view and keeps the two grids that setShipBoard fills.
	 */
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = mInflater.inflate(R.layout.battle_ship_board_view, this);
		shipBoard = root.findViewById(R.id.playing_board);
		coverBoard = root.findViewById(R.id.cover_board);
	}

	public void setShipBoard(StockDialogFragment fragment, BattleShipsBoardInfoData.BoardBlockInfo[][] board, int gameID, int handID, int numberOfAttempts) {
		// A null board leaves the grids showing whatever was built before.
		if (board == null) {
			return;
		}
		shipBoard.removeAllViews();
		coverBoard.removeAllViews();
		int rowCount = board.length;
		// The column count comes from the first row, so the board is read as a rectangle; rows are
		// y and columns are x.
		int columnCount = board[0].length;

		shipBoard.setRowCount(rowCount);
		shipBoard.setColumnCount(columnCount);
		coverBoard.setRowCount(rowCount);
		coverBoard.setColumnCount(columnCount);

		for (int yPos = 0; yPos < rowCount; yPos++) {
			for (int xPos = 0; xPos < columnCount; xPos++) {

				final BattleShipsBoardInfoData.BoardBlockInfo boardBlockInfo = board[yPos][xPos];

				GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams();
				// Zero width and height with weight 1 on both specs make every cell take an equal
				// share of the grid.
				gridParam.width = 0;
				gridParam.height = 0;
				gridParam.rowSpec = GridLayout.spec(yPos, 1, 1f);
				gridParam.columnSpec = GridLayout.spec(xPos, 1, 1f);

				ImageView item = new ImageView(getContext());
				item.setLayoutParams(gridParam);
				// The ship image and the cover tile both carry the block id as their tag, linking
				// the two cells.
				item.setTag(boardBlockInfo.getBlockId());
				// Hidden blocks get no image, so that cell stays empty under its cover.
				if (boardBlockInfo.getType() != BattleShipsBoardInfoData.BoardBlockType.HIDDEN) {
					item.setImageResource(BattleShipsUtil.getBoardTypeImageRes(boardBlockInfo.getType()));
				}

				FrameLayout coverItem = new FrameLayout(getContext());
				coverItem.setLayoutParams(gridParam);
				coverItem.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bs_field, getContext().getTheme()));
				coverItem.setTag(boardBlockInfo.getBlockId());

				coverItem.setOnClickListener(v -> {
					Log.d(TAG, "blockInfoId: " + boardBlockInfo.getBlockId());
					// numberOfAttempts is captured when the board is built, so this check sees the
					// count from that call until setShipBoard runs again.
					if (numberOfAttempts == 0) {
						PokerToast.showToast(getContext(), getContext().getString(R.string.no_bullets), Toast.LENGTH_SHORT);
					} else if (boardBlockInfo.getType() == BattleShipsBoardInfoData.BoardBlockType.ROCK) {
						PokerToast.showToast(getContext(), getContext().getString(R.string.rock_hit_disabled), Toast.LENGTH_SHORT);
					} else {
						fragment.sendMessage(BattleShipsHitRequest.create(handID, gameID, boardBlockInfo.getBlockId()));
					}
				});

				// Both grids get views in the same row-major order, so their cells match up by
				// position.
				shipBoard.addView(item);
				coverBoard.addView(coverItem);
			}
		}
	}
}
