/*
 * Models business-area search results as four nested levels of public lists, each level a
 * non-static inner class of the one above, ending in single tradeareaThree strings.
 */
package com.branovo.housing.model.bean.response;

import java.util.ArrayList;

public class BeanSearchFuzzy {

	public ArrayList<CodeTradeareaDtos> codeTradeareaDtos;

	public class CodeTradeareaDtos {

		public ArrayList<TradeareaOneDtos> tradeareaOneDtos;

		public class TradeareaOneDtos {

			public String tradeareaOne;// 第一个商圈
			public ArrayList<TradeareaTwoDto> tradeareaTwoDto;
			public int stoId;

			public class TradeareaTwoDto {// 第一个商圈下的子目录

				public String tradeareaTwo;
				public ArrayList<TradeareaThreeDto> tradeareaThreeDto;

				public class TradeareaThreeDto {

					public String tradeareaThree;// 最近的房子，地铁，机场

				}

			}
		}
	}
}
