/*
 * Sends text messages to one user through the Hyphenate chat client and lists them on screen. The
 * send button trims the input, ignores empty text, and hands the rest to send. send builds the
 * message, registers a status callback and appends a line to lines for the ArrayAdapter.
 */
package com.branovo.housing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branovo.housing.R;
import com.branovo.housing.global.BaseActivity;
import com.branovo.housing.tools.ActivityBack;
import com.branovo.housing.tools.MyToast;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;

/** 与房东单聊（环信），extra userId 为房东的环信账号。 */
public class ChatActivity extends BaseActivity {

	private String userId;
	private EditText et_chat_input;
	/**
	 * Backs the ArrayAdapter; only lines sent from this screen are added.
	 */
	private ArrayList<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		ActivityBack.getInstance(this);
		userId = getIntent().getStringExtra("userId");
		((TextView) findViewById(R.id.tv_chat_title)).setText("房东 " + userId);
		et_chat_input = (EditText) findViewById(R.id.et_chat_input);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		((ListView) findViewById(R.id.lv_chat)).setAdapter(adapter);
		findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = et_chat_input.getText().toString().trim();
				if (!content.equals("")) {
					send(content);
					et_chat_input.setText("");
				}
			}
		});
	}

	private void send(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, userId);
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, final String error) {
				// The error toast goes through runOnUiThread so it is shown on the main thread,
				// whichever thread reports the error.
				runOnUiThread(new Runnable() {
					public void run() {
						MyToast.shortToast(ChatActivity.this, "消息发送失败：" + error);
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		EMClient.getInstance().chatManager().sendMessage(message);
		// The line is added right after sendMessage without waiting for the callback, so a failed
		// message still appears, followed by the error toast.
		lines.add("我：" + content);
		adapter.notifyDataSetChanged();
	}
}
