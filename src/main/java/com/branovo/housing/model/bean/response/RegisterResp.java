/*
 * Holds a registration result: an id, two string values and a nested RegJresultResp. Both
 * constructors call super() first.
 */
package com.branovo.housing.model.bean.response;

public class RegisterResp extends BaseResp
{

	/**
	 * A fixed serialVersionUID keeps the serialized form stable across edits, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -655015607841135663L;

	private int id;

	private String beginPage;

	private String roomSize;

	/**
	 * jresult is stored by reference and is null until set, and toString prints it through its own
	 * toString.
	 */
	private RegJresultResp jresult;

	public RegisterResp()
	{
		super();
	}

	public RegisterResp(int id, String beginPage, String roomSize,
			RegJresultResp jresult)
	{
		super();
		this.id = id;
		this.beginPage = beginPage;
		this.roomSize = roomSize;
		this.jresult = jresult;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getBeginPage()
	{
		return beginPage;
	}

	public void setBeginPage(String beginPage)
	{
		this.beginPage = beginPage;
	}

	public String getRoomSize()
	{
		return roomSize;
	}

	public void setRoomSize(String roomSize)
	{
		this.roomSize = roomSize;
	}

	public RegJresultResp getJresult()
	{
		return jresult;
	}

	public void setJresult(RegJresultResp jresult)
	{
		this.jresult = jresult;
	}

	@Override
	public String toString()
	{
		return "RegisterResp [id=" + id + ", beginPage=" + beginPage
				+ ", roomSize=" + roomSize + ", jresult=" + jresult + "]";
	}

}
