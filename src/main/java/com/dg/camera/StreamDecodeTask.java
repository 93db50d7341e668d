/*
 * Reads an H.264 byte stream from a TCP connection to the camera or from a playback file, splits
 * it into NAL units at start codes and feeds them to the decoder, a recording file and the picture
 * grabbers in Video. Each unit builds up in frame_buf behind a four-byte start code and is handled
 * once the next start code follows it, using out_total - 4 as its length. receiveState is 1 while
 * the task runs and 0 after any exit, and the read loop ends when keepRunning clears or
 * stopRequested is set by the back and compare listeners.
 */
package com.dg.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Random;

class StreamDecodeTask implements Runnable {
	final Video video;

	StreamDecodeTask(Video video) {
		this.video = video;
	}

	@Override
	public void run() {
		int out_total, data_len = 0;
		// A whole NAL unit, start code included, has to fit in these 1,000,000 bytes.
		byte[] frame_buf = new byte[1000*1000];
		int frame_off, ret;
		byte[] buf = new byte[8192];
		OutputStream os = null;
		InputStream is = null;
		FileInputStream isFile = null;

		int readSize = 2048;
		boolean isFirstNal = true;
		Socket socketClient = null;

		boolean grabbed = false;
		boolean isFirstIFrame = true;
		// Sizes and buffers of the latest SPS and PPS, start code included, which are replayed to
		// the decoder ahead of an IDR slice when a picture is taken.
		int spsSize = 14, ppsSize = 8;
		byte[] spsBuf = new byte[20];
		byte[] ppsBuf = new byte[20];

		boolean spsSeen = false;
		Bitmap curBitmap;

		// RGB565 output of the decoder, 2 bytes per pixel
		byte[] decodedRgbBytes = new byte[1280 * 720 * 2];
		ByteBuffer decodedRgbBuffer = ByteBuffer.wrap(decodedRgbBytes);
		curBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565);

		decodedRgbBuffer.position(0);
		int i;
		for (i = 0; i < decodedRgbBytes.length; i++)
			decodedRgbBytes[i] = 0;
		video.receiveState = 1;

		socketClient = null;
		try {
			if (video.isLive)
			{
				socketClient = new Socket();
				try {
					// Live mode waits at most 10000 ms for the connection; on failure the task
					// ends before the decoder is initialised.
					socketClient.connect(new InetSocketAddress(video.serverIp, 40005), 10000);
				} catch (IOException e) {
					video.receiveState = 0;
					return;
				}
				is = socketClient.getInputStream();
				os = socketClient.getOutputStream();
				Random rand = new Random();
				// The 12-byte opening message carries the low three bytes of a random session id,
				// least significant first, between fixed bytes.
				int session_id = rand.nextInt();
				buf[0] = (byte) '_';
				buf[1] = (byte) 'o';
				buf[2] = 0;
				buf[3] = 0;
				buf[4] = (byte) session_id;
				buf[5] = (byte) (session_id >> 8);
				buf[6] = (byte) (session_id >> 16);
				buf[7] = 0;
				buf[8] = 0;
				buf[9] = 0;
				buf[10] = 0;
				buf[11] = 0;
				os.write(buf, 0, 12);
			} else
			{
				isFile = new FileInputStream(video.playbackFileName);
			}
		} catch (IOException e) {
			// no file to play or no hello sent: nothing to read, the task ends here
			Log.e("iMVR", "------------------write-----");
			try {
				if (socketClient != null)
					socketClient.close();
			} catch (IOException e2) {
			}
			video.receiveState = 0;
			return;
		}
		Log.e("iMVR", "InitDecoder");
		// Reached only once a source is open, because the earlier failure paths return without it,
		// so the UninitDecoder call at the end pairs with this one.
		video.InitDecoder();

		video.keepRunning = true;
		out_total = 0;

		FileOutputStream fos = null;

		while (video.keepRunning && !video.stopRequested) {
			try {
				if (video.isLive) {
					// Live reads take up to 8192 bytes at a time, while playback reads 2048.
					data_len = is.read(buf, 0, buf.length);
				} else {
					data_len = isFile.read(buf, 0, readSize);
				}
			} catch (Exception ex1) {
				// a failed read ends the stream, as its end does
				Log.e("iMVR", ex1.getMessage());
				data_len = -1;
			}
			// -1: the end of the file, or the camera closed the connection
			if (data_len < 0)
				break;

			frame_off = 0;
			while (data_len - frame_off > 0) {
				// ret bytes of buf are consumed and appended at out_total, so frame_off walks
				// through this read and out_total tracks the unit's length across reads.
				ret = video.copyUntilStartCode(frame_buf, out_total, buf, frame_off, data_len - frame_off);
				frame_off += ret;
				out_total += ret;

				// a whole NAL unit followed by the next start code is in frame_buf
				while (video.startCodeState == 1) {
					// Cleared first so each detected boundary is handled once.
					video.startCodeState = -1;

					if (isFirstNal) {
						// the bytes before the first start code are not a whole NAL unit
						isFirstNal = false;
						frame_buf[0] = 0;
						frame_buf[1] = 0;
						frame_buf[2] = 0;
						frame_buf[3] = 1;
						out_total = 4;
						continue;
					}

					if (isFirstIFrame) {
						// skip everything up to the first SPS
						if ((frame_buf[4] & 0x1f) != 7) {
							frame_buf[0] = 0;
							frame_buf[1] = 0;
							frame_buf[2] = 0;
							frame_buf[3] = 1;
							out_total = 4;
							// break leaves only the unit loop; the rest of this read is still
							// scanned for the next start code.
							break;
						}
						isFirstIFrame = false;
					}

					if (video.isRecording) {
						// The file is opened lazily at the first unit after recording starts,
						// named from local time as the year followed by two-digit month, day,
						// hour, minute and second, so month 3 becomes "03".
						if (fos == null) {
							try {
								Calendar calendar = Calendar.getInstance();
								int year = calendar.get(Calendar.YEAR);
								int month = calendar.get(Calendar.MONTH) + 1;
								int day = calendar.get(Calendar.DAY_OF_MONTH);
								int hour = calendar.get(Calendar.HOUR_OF_DAY);
								int minute = calendar.get(Calendar.MINUTE);
								int second = calendar.get(Calendar.SECOND);

								String tempMonth;
								String tempDay;
								String tempHour;
								String tempMinute;
								String tempSecond;

								tempMonth = String.valueOf(month);
								tempDay = String.valueOf(day);
								tempHour = String.valueOf(hour);
								tempMinute = String.valueOf(minute);
								tempSecond = String.valueOf(second);

								if (month < 10)
									tempMonth = "0" + String.valueOf(month);
								if (day < 10)
									tempDay = "0" + String.valueOf(day);
								if (hour < 10)
									tempHour = "0" + String.valueOf(hour);
								if (minute < 10)
									tempMinute = "0" + String.valueOf(minute);
								if (second < 10)
									tempSecond = "0" + String.valueOf(second);

								String tempPath = video.getStorageRoot() + "/10000/" + year
										+ tempMonth + tempDay + tempHour + tempMinute + tempSecond + ".h264";
								fos = new FileOutputStream(tempPath);
							} catch (FileNotFoundException e1) {
								e1.printStackTrace();
							}

						}

						if (fos != null) {
							try {
								// Each unit is written with its leading start code and without the
								// trailing one, so the file stays a start-code-delimited stream.
								fos.write(frame_buf, 0, out_total - 4);
								fos.flush();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						// Stopping recording closes the file, and the next start opens a new one
						// with a fresh timestamp.
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException e) {
							}
							fos = null;
						}
					}

					// 0x67: SPS, 0x68: PPS, 0x65: IDR slice
					if (Video.grabState == 0) {
						if (frame_buf[4] == 103)
							spsSeen = true;
					} else {
						spsSeen = false;
					}

					// Decoding starts only at an SPS and pauses while grabState is nonzero; when
					// grabState returns to 0, spsSeen is false again, so decoding waits for the
					// next SPS.
					if (Video.grabState == 0 && spsSeen && !video.stopRequested) {
						video.decodeFrame(frame_buf, 0, out_total - 4);
					}

					// Each SPS and PPS is kept so that a grab can prime the decoder with the
					// latest parameter sets.
					if (frame_buf[4] == 103) {
						spsSize = out_total - 4;
						if (spsSize > spsBuf.length)
							spsBuf = new byte[spsSize];
						System.arraycopy(frame_buf, 0, spsBuf, 0, spsSize);
					}
					if (frame_buf[4] == 104) {
						ppsSize = out_total - 4;
						if (ppsSize > ppsBuf.length)
							ppsBuf = new byte[ppsSize];
						System.arraycopy(frame_buf, 0, ppsBuf, 0, ppsSize);
					}
					if (video.grabRequested) {
						// A grab waits for the next IDR slice, decodes SPS, PPS and that slice
						// into decodedRgbBytes and writes a JPEG under the 8888 folder; the copy
						// into the channel folder happens only once grabState is 1.
						if (frame_buf[4] == 101) {
							video.grabRequested = false;
							video.DecoderNal(spsBuf, spsSize, decodedRgbBytes);
							video.DecoderNal(ppsBuf, ppsSize, decodedRgbBytes);
							video.DecoderNal(frame_buf, out_total - 4, decodedRgbBytes);
							// copyPixelsFromBuffer reads from the buffer's position and advances
							// it, so the position is reset before each copy.
							decodedRgbBuffer.position(0);
							curBitmap.copyPixelsFromBuffer(decodedRgbBuffer);

							Calendar calendar = Calendar.getInstance();
							int year = calendar.get(Calendar.YEAR);
							int month = calendar.get(Calendar.MONTH) + 1;
							int day = calendar.get(Calendar.DAY_OF_MONTH);
							int hour = calendar.get(Calendar.HOUR_OF_DAY);
							int minute = calendar.get(Calendar.MINUTE);
							int second = calendar.get(Calendar.SECOND);

							String tempMonth;
							String tempDay;
							String tempHour;
							String tempMinute;
							String tempSecond;

							tempMonth = String.valueOf(month);
							tempDay = String.valueOf(day);
							tempHour = String.valueOf(hour);
							tempMinute = String.valueOf(minute);
							tempSecond = String.valueOf(second);

							if (month < 10)
								tempMonth = "0" + String.valueOf(month);
							if (day < 10)
								tempDay = "0" + String.valueOf(day);
							if (hour < 10)
								tempHour = "0" + String.valueOf(hour);
							if (minute < 10)
								tempMinute = "0" + String.valueOf(minute);
							if (second < 10)
								tempSecond = "0" + String.valueOf(second);

							Video.tempPath = video.getStorageRoot() + "/" + "8888" + "/" + year
									+ tempMonth + tempDay + tempHour + tempMinute + tempSecond + ".jpg";

							Video.savePath = video.getStorageRoot() + "/" + video.channelNumber + "/" + year
									+ tempMonth + tempDay + tempHour + tempMinute + tempSecond + ".jpg";

							File pictureFile = new File(video.getStorageRoot() + "/8888/", year + tempMonth + tempDay + tempHour + tempMinute + tempSecond + ".jpg");
							try {
								Video.saveBitmapAsJpeg(curBitmap, pictureFile);
								Log.e("iMVR", "fileName:" + Video.savePath);
							} catch (IOException e) {
								e.printStackTrace();
							}
							grabbed = true;
						}
					}

					// Finishes a grab: the staged picture is copied to savePath, grabState returns
					// to 0, Video is sent message 4 and the media scanner is told about the new
					// file.
					if (Video.grabState == 1 && grabbed) {
						grabbed = false;
						video.copyFile(Video.tempPath, Video.savePath);
						Video.grabState = 0;

						video.sendMessage(4);
						Intent sendintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						sendintent.setData(Uri.fromFile(new File(Video.savePath)));
						video.getApplicationContext().sendBroadcast(sendintent);
					}

					// Snapshot path, set by SnapshotClickListener: the same decode as a grab, but
					// the JPEG goes straight into the channel folder and grabState plays no part.
					if (Video.snapshotRequest == 1 && frame_buf[4] == 101) {
						Video.snapshotRequest = 0;
						video.DecoderNal(spsBuf, spsSize, decodedRgbBytes);
						video.DecoderNal(ppsBuf, ppsSize, decodedRgbBytes);
						video.DecoderNal(frame_buf, out_total - 4, decodedRgbBytes);
						decodedRgbBuffer.position(0);
						curBitmap.copyPixelsFromBuffer(decodedRgbBuffer);

						Calendar calendar = Calendar.getInstance();
						int year = calendar.get(Calendar.YEAR);
						int month = calendar.get(Calendar.MONTH) + 1;
						int day = calendar.get(Calendar.DAY_OF_MONTH);
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int minute = calendar.get(Calendar.MINUTE);
						int second = calendar.get(Calendar.SECOND);

						String tempMonth;
						String tempDay;
						String tempHour;
						String tempMinute;
						String tempSecond;

						tempMonth = String.valueOf(month);
						tempDay = String.valueOf(day);
						tempHour = String.valueOf(hour);
						tempMinute = String.valueOf(minute);
						tempSecond = String.valueOf(second);

						if (month < 10)
							tempMonth = "0" + String.valueOf(month);
						if (day < 10)
							tempDay = "0" + String.valueOf(day);
						if (hour < 10)
							tempHour = "0" + String.valueOf(hour);
						if (minute < 10)
							tempMinute = "0" + String.valueOf(minute);
						if (second < 10)
							tempSecond = "0" + String.valueOf(second);

						Video.savePath = video.getStorageRoot() + "/" + video.channelNumber + "/" + year
								+ tempMonth + tempDay + tempHour + tempMinute + tempSecond + ".jpg";

						File pictureFile = new File(video.getStorageRoot() + "/" + video.channelNumber, year + tempMonth + tempDay + tempHour + tempMinute + tempSecond + ".jpg");
						try {
							Video.saveBitmapAsJpeg(curBitmap, pictureFile);
							Log.e("iMVR", "fileName:" + Video.savePath);
						} catch (IOException e) {
							e.printStackTrace();
						}

						video.sendMessage(4);
						Intent sendintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						sendintent.setData(Uri.fromFile(new File(Video.savePath)));
						video.getApplicationContext().sendBroadcast(sendintent);
					}

					// Playback pauses after each unit to pace the file, while live units are
					// handled as soon as they arrive.
					if (!video.isLive)
						video.SleepMS(30 * 1000);

					// The unit is done; only the start code stays, so the next unit is collected
					// right after it with out_total at 4.
					frame_buf[0] = 0;
					frame_buf[1] = 0;
					frame_buf[2] = 0;
					frame_buf[3] = 1;
					out_total = 4;
				}
			}
		}

		try {
			// a recording still open and the played file are closed too
			if (fos != null)
				fos.close();
			if (isFile != null)
				isFile.close();
			// Both directions are shut down before the streams and the socket are closed.
			if (socketClient != null) {
				socketClient.shutdownInput();
				socketClient.shutdownOutput();
			}
			if (os != null)
				os.close();
			if (is != null)
				is.close();
			if (socketClient != null)
				socketClient.close();
		} catch (IOException e) {
			Log.e("iMVR", e.getMessage());
		}

		video.receiveState = 0;
		video.UninitDecoder();
		Log.e("iMVR", "=======================game over==========================");
	}
}
