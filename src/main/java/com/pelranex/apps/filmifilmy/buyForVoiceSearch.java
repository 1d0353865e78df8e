package com.pelranex.apps.filmifilmy;

/**
 * Purchase screen for voice search credits; a voice search needs 10 of them.
 */
public class buyForVoiceSearch extends SaveAndSharePlayList
{
	@Override
	protected String getProductId()
	{
		return "voice_search_credits";
	}

	@Override
	protected String getPurchaseTitle()
	{
		return "Voice search needs 10 credits. Buy credits to search songs by voice.";
	}
}
