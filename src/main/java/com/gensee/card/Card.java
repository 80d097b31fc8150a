/*
 * Holds an answer card: its type, a timeout, and an ordered list of answer items. setAnswerItem
 * adds each item as an id and a text into two parallel lists. The getters copy those lists into
 * fresh arrays, so index i of getItemIds and getItemTexts describes the same item.
 */
package com.gensee.card;

import java.util.ArrayList;
import java.util.List;

public class Card {
//	单选卡片
	public static final int CARD_SINGLE_OPTION = 1;
//	多选卡片
	public static final int CARD_MULTI_OPTION = 2;
	/**
	 * Parallel with itemTexts. setAnswerItem is the only writer and appends to both lists, so
	 * their sizes always match.
	 */
	private List<Integer> itemids = new ArrayList<Integer>();
	private List<String> itemTexts = new ArrayList<String>(); 
	/**
	 * The default 0 matches neither CARD_SINGLE_OPTION nor CARD_MULTI_OPTION until setType is
	 * called.
	 */
	private int type = 0;
	private int timeout = 0;

	public int[] getItemIds() {
		int[] ids = new int[itemids.size()];
		int i = 0;
		// Each Integer is unboxed here. None can be null, because setAnswerItem takes a primitive
		// int.
		for(int id: itemids) {
			ids[i++] = id;
		}
		return ids;
	}
	
	public String[] getItemTexts() {
		String[] texts = new String[itemTexts.size()];
		int i = 0;
		for(String text : this.itemTexts) {
			texts[i++] = text;
		}
		return texts;
	}
	/**
	 * Duplicates are not checked: adding id 2 twice yields two entries in both arrays.
	 */
	public void setAnswerItem(int itemid, String text) {
		itemids.add(itemid);
		itemTexts.add(text);
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Card [type=" + type + ", itemids=" + itemids + ", itemTexts=" + itemTexts + ", timeout="
				+ timeout + "]";
	}
	
	
}
