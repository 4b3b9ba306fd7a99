/*
 * Drives the tournament lobby list. The constructor builds the adapter, whose dispatcher sends
 * data rows to onBindItem and the empty row to the base loading view. updateData converts server
 * summaries into TournamentUIData rows. onBindItem fills each row with title colour, buy-in,
 * image, date, time, player count, variant and limit text, feature icons, ticket badge, the
 * registration button chosen by status, and a per-row countdown. Rows whose table type is not
 * TOURNAMENT hide the start information and use larger text. Each holder keeps its CountDownTimer
 * between binds, so a rebind cancels the old timer before anything else.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenTableDetailsRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.Ticket;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerDataDispatcher;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.dialogs.TournamentRegistrationDialog;
import com.melsaro.mobilepoker.ui.dialogs.lobby_legend.LobbyLegendDialog;
import com.melsaro.mobilepoker.ui.dialogs.lobby_legend.LobbyLegendRecyclerAdapter;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.lobby.tournament.TournamentUIData;
import com.melsaro.mobilepoker.ui.stockUI.LoadingViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButtonType;
import com.melsaro.mobilepoker.util.DateUtil;
import com.melsaro.mobilepoker.util.ImageUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.Date;
import java.util.List;

class TourneyFragmentViewController extends LoadingViewController<Void> {

    private final TournamentFragmentAdapter recyclerAdapter;

    /**
     * The adapter exists before initView attaches it. The dispatcher casts every data holder to
     * ItemViewHolder, so the holder factory must create that type for tournament rows.
     */
    TourneyFragmentViewController() {
        recyclerAdapter = new TournamentFragmentAdapter(
                new TourneyItemHolderFactory(),
                new RecyclerViewBinder<>(
                        new RecyclerDataDispatcher<TournamentUIData>() {
                            @Override
                            public void onData(RecyclerView.ViewHolder holder, TournamentUIData data, int position) {
                                onBindItem((TourneyItemHolderFactory.ItemViewHolder) holder, data);
                            }

                            @Override
                            public void onEmptyData(EmptyItemViewHolder holder, EmptyRecyclerData data) {
                                onBindEmptyView(holder, data);
                            }
                        }
                )
        );
    }

    /**
     * The base-class Void overload is unused. Lists arrive through the four-argument overload
     * below.
     */
    @Override
    public void updateData(Void data) {

    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.table_item_list_recycler_view);
        // Jumps to the top only when the row count changes. For example, 12 rows replaced by 12
        // updated rows keeps the scroll position, while 12 becoming 13 scrolls to the first row.
        recyclerAdapter.setOnStateChangedListener((previous, current) -> {
            if (previous.size() != current.size()) {
                recyclerView.scrollToPosition(0);
            }
        });
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * With a filter active, the empty text is no_games_for_filters and the last argument is
     * loading_tables_available. Otherwise it is no_tables_available and 0. The second argument is
     * always 0.
     */
    public void updateData(List<TournamentSummaries> tournamentSummariesList, CurrencyData currencyData, List<Ticket> tickets, boolean isAnyFilterActive) {
        recyclerAdapter.updateList(
                TournamentUIData.makeFromTournamentSummaries(tournamentSummariesList, currencyData, context, tickets),
                0,
                isAnyFilterActive ? R.string.no_games_for_filters : R.string.no_tables_available,
                isAnyFilterActive ? R.string.loading_tables_available : 0
        );
    }

    protected void onBindItem(TourneyItemHolderFactory.ItemViewHolder holder, TournamentUIData data) {
        // Holders are recycled, so without this cancel an earlier tournament's timer would keep
        // writing its countdown into this row.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        int lobbyColorId = PokerUtil.getLobbyColorId(data.getColor());
        Date startDate = DateUtil.parseDate(data.getDateStarting());
        // The difference is used as milliseconds until the start. Only a positive value starts a
        // countdown further down.
        long startDateMillis = DateUtil.getTimeDifference(startDate);
        // Resolved once, so the click listener and both visibility branches use the same type.
        TableType tableType = TableType.getByValue(data.getTableType());

        holder.title.setText(data.getName());
        holder.title.setTextColor(resources.getColor(lobbyColorId));
        holder.subtitle.setText(data.getFormattedBuyInTitle());
        ImageUtil.setImage(holder.tournamentImage, data.getImageUrl());
        holder.startDate.setText(DateUtil.date(startDate));
        holder.startTime.setText(DateUtil.time(startDate));
        holder.playersRegistered.setText(resources
                .getString(R.string.players_registered_with_placeholders,
                        data.getNbPlayerRegistered(),
                        data.getMaxPlayers()));
        holder.gameType.setText(
                resources.getString(R.string.tournament_item_game_type,
                        resources.getString(Filters.getResIdForFilterValue(data.getVariant(), Filters.VARIANT_ID)),
                        PokerUtil.getLimitTitle(context, data.getLimit())
                )
        );
        setupIcons(data, holder.gameIconsContainer);
        holder.tournamentImage.setOnClickListener(v ->
                uiMessageSender.sendLocalMessage(
                        LocalOpenTableDetailsRequest.create(data.getIntId(), tableType)
                )
        );
        // Clears any text left over from a previous bind; the new timer's first tick replaces it.
        holder.startsIn.setText("-");

        if (data.hasTicketForTournament()) {
            holder.ticket.setVisibility(View.VISIBLE);
        } else {
            holder.ticket.setVisibility(View.GONE);
        }

        // Both branches set every visibility, text size and icon size they touch. A recycled row
        // therefore never keeps the other table type's layout.
        if (tableType != TableType.TOURNAMENT) {
            holder.startsIn.setVisibility(View.INVISIBLE);
            holder.startsInLabel.setVisibility(View.INVISIBLE);
            holder.startDate.setVisibility(View.GONE);
            holder.startTime.setVisibility(View.GONE);
            holder.startDateImage.setVisibility(View.GONE);
            holder.startTimeImage.setVisibility(View.GONE);
            holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_medium_x2));
            holder.playersRegistered.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_medium_x2));

            int iconSize = resources.getDimensionPixelSize(R.dimen.view_padding_16);
            // The layout params are changed in place, which does not by itself trigger a new
            // layout, hence the requestLayout call.
            holder.playersRegisteredImage.getLayoutParams().height = iconSize;
            holder.playersRegisteredImage.getLayoutParams().width = iconSize;
            holder.playersRegisteredImage.requestLayout();
        } else {
            holder.startsIn.setVisibility(View.VISIBLE);
            holder.startsInLabel.setVisibility(View.VISIBLE);
            holder.startDate.setVisibility(View.VISIBLE);
            holder.startTime.setVisibility(View.VISIBLE);
            holder.startDateImage.setVisibility(View.VISIBLE);
            holder.startTimeImage.setVisibility(View.VISIBLE);
            holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_extra_small));
            holder.playersRegistered.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_extra_small));

            int iconSize = resources.getDimensionPixelSize(R.dimen.view_padding_12);
            holder.playersRegisteredImage.getLayoutParams().height = iconSize;
            holder.playersRegisteredImage.getLayoutParams().width = iconSize;
            holder.playersRegisteredImage.requestLayout();
        }

        // Only the late-registration case sets this flag, and the shared code below reads it.
        boolean lateRegistration = false;
        switch (TourneyStatus.getByValue(data.getStatus2())) {
            case RUNNING_WITH_LATE_REGISTRATION:
                lateRegistration = true;
                // falls through: late registration is handled like open registration
            case REGISTRATION_OPEN:
                // A registered player sees Unregister, except during late registration of a
                // re-entry tournament. For example, registered with status
                // RUNNING_WITH_LATE_REGISTRATION and reEntry true leads to the else branch: a
                // main-style "late register" button whose dialog bundle carries true.
                if (data.getImRegistered() && !(lateRegistration && data.isReEntry())) {
                    holder.registerButton.setText(resources.getString(R.string.unregister));
                    holder.registerButton.changePokerButtonType(PokerButtonType.RED_BUTTON);
                    holder.registerButton.setEnabled(true);
                    // The dialog bundle's boolean is false here and true in the register branch.
                    // It is the only difference between the two dialogs apart from the button
                    // style and text.
                    holder.registerButton.setOnClickListener(v ->
                            showPokerDialog(
                                    TournamentRegistrationDialog.class,
                                    TournamentRegistrationDialog.makeBundle(data.getIntId(), false, data.isPartialBuyInEnabled())
                            )
                    );
                } else {
                    holder.registerButton.setText(lateRegistration ? R.string.late_register : R.string.register);
                    holder.registerButton.changePokerButtonType(PokerButtonType.MAIN_BUTTON);
                    holder.registerButton.setEnabled(true);
                    holder.registerButton.setOnClickListener(v ->
                            showPokerDialog(
                                    TournamentRegistrationDialog.class,
                                    TournamentRegistrationDialog.makeBundle(data.getIntId(), true, data.isPartialBuyInEnabled())
                            )
                    );
                }
                break;
            // The remaining statuses show a status label on a disabled button and set the
            // countdown text to "-".
            case COMPLETED:
                holder.registerButton.setText(resources.getString(R.string.lobby_status_completed));
                holder.registerButton.setEnabled(false);
                holder.startsIn.setText("-");
                break;
            case ANNOUNCED:
                holder.registerButton.setText(resources.getString(R.string.lobby_status_announced));
                holder.registerButton.setEnabled(false);
                holder.startsIn.setText("-");
                break;
            case CANCELED:
                holder.registerButton.setText(resources.getString(R.string.lobby_status_canceled));
                holder.registerButton.setEnabled(false);
                holder.startsIn.setText("-");
                break;
            case RUNNING_REGISTRATION_CLOSED:
                holder.registerButton.setText(resources.getString(R.string.lobby_status_running));
                holder.registerButton.setEnabled(false);
                holder.startsIn.setText("-");
                break;
        }

        // A countdown runs only for TOURNAMENT rows that start in the future, ticking every 500
        // ms. For example, 90,000 ms until start gives about 180 ticks and then shows
        // starting_soon. Otherwise startsIn keeps the "-" set above. The timer is stored on the
        // holder so that the next bind can cancel it.
        if (startDateMillis > 0 && tableType == TableType.TOURNAMENT) {
            holder.countDownTimer = new CountDownTimer(startDateMillis, 500L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    holder.startsIn.setText(DateUtil.printDifferenceForLobby(millisUntilFinished, resources));
                }

                @Override
                public void onFinish() {
                    holder.startsIn.setText(resources.getString(R.string.starting_soon));
                }
            }.start();
        }
    }

    /**
     * Clears the container first because recycled rows reuse it, then appends icons in a fixed
     * order. Rebuy, late registration and bounty icons appear only for values above 0. A tap opens
     * the legend with the items enabled for this row.
     */
    private void setupIcons(TournamentUIData data, ViewGroup gameIconsContainer) {
        gameIconsContainer.removeAllViews();
        Context context = gameIconsContainer.getContext();
        if (data.isDoubleRebuy()) {
            gameIconsContainer.addView(createLobbyIcon(context, R.drawable.lobby_icon_double_rebuy));
        }
        if (data.getReBuyNbLimit() > 0) {
            gameIconsContainer.addView(createLobbyIcon(context, R.drawable.lobby_icon_rebuy));
        }
        if (data.isFast()) {
            gameIconsContainer.addView(createLobbyIcon(context, R.drawable.lobby_icon_fast));
        }
        if (data.getLateRegistrationDuration() > 0) {
            gameIconsContainer.addView(createLobbyIcon(context, R.drawable.lobby_icon_late_registration));
        }
        if (data.isReEntry()) {
            gameIconsContainer.addView(createLobbyIcon(context, R.drawable.lobby_icon_re_entry));
        }
        if (data.getBounty() > 0) {
            gameIconsContainer.addView(createLobbyIcon(context, R.drawable.lobby_icon_bounty));
        }
        gameIconsContainer.setOnClickListener(v ->
                showPokerDialog(
                        LobbyLegendDialog.class,
                        LobbyLegendDialog.makeBundle(LobbyLegendRecyclerAdapter.getEnabledItems(data))
                )
        );
    }

    private ImageView createLobbyIcon(Context context, @DrawableRes int res) {
        // Each icon is a square of lobby_icon_size. The four-argument ImageView constructor
        // applies LobbyIconStyle as its default style resource.
        int size = context.getResources().getDimensionPixelSize(R.dimen.lobby_icon_size);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        ImageView imageView = new ImageView(context, null, 0, R.style.LobbyIconStyle);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(res);
        return imageView;
    }

    /**
     * The empty or loading row is drawn entirely by the LoadingViewController base.
     */
    private void onBindEmptyView(EmptyItemViewHolder holder, EmptyRecyclerData data) {
        super.setUpLoadingView(holder, data);
    }
}
