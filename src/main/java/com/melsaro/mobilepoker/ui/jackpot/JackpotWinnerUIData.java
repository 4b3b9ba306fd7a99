/*
 * Converts server jackpot winner records into recycler rows that hold a name and a prize. Each
 * row's id comes from the hash of the winner's name, and two rows are equal when both their name
 * and their prize match.
 */
package com.melsaro.mobilepoker.ui.jackpot;

import com.melsaro.mobilepoker.communication.server.messages.data.JackpotWinnerData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JackpotWinnerUIData extends RecyclerData
{

	private final String name;
	private final long prize;

	protected JackpotWinnerUIData(JackpotWinnerData data)
	{
		// Winners who share a name get the same id, although equals still separates them when
		// their prizes differ.
		super(data.getName().hashCode());
		name = data.getName();
		prize = data.getPrize();
	}

	public static List<JackpotWinnerUIData> create(List<JackpotWinnerData> jackpotWinnerDataList)
	{
		// Null input yields null rather than an empty list; otherwise there is one row per record,
		// in input order.
		if (jackpotWinnerDataList == null)
		{
			return null;
		}
		List<JackpotWinnerUIData> jackpotWinnerUIDataList = new ArrayList<>();

		for (JackpotWinnerData jackpotWinnerData : jackpotWinnerDataList)
		{
			jackpotWinnerUIDataList.add(create(jackpotWinnerData));
		}
		return jackpotWinnerUIDataList;
	}

	private static JackpotWinnerUIData create(JackpotWinnerData jackpotWinnerData)
	{
		return new JackpotWinnerUIData(jackpotWinnerData);
	}

	public String getName()
	{
		return name;
	}

	public long getPrize()
	{
		return prize;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		JackpotWinnerUIData that = (JackpotWinnerUIData) o;
		return prize == that.prize && Objects.equals(name, that.name);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(name, prize);
	}
}
