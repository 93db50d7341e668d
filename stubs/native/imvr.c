/*
 * Stand-in for the camera maker's native libraries (libffmpeg, libiMVR), which can't be had: the
 * native methods of com.dg.camera.Video. H.264 decoding is handed to Debian's libavcodec, the
 * RGB565 picture to libswscale. The picture settings and the address are only kept.
 * Built by the pom: libiMVR.so from this file, libffmpeg.so as Debian's libraries under that name.
 */
#include <jni.h>
#include <string.h>
#include <unistd.h>
#include <libavcodec/avcodec.h>
#include <libswscale/swscale.h>

/* the picture that StreamDecodeTask's buffer and bitmap hold */
#define WIDTH 1280
#define HEIGHT 720

static AVCodecContext *decoder;
static AVPacket *packet;
static AVFrame *frame;
static struct SwsContext *scaler;

/* brightness, contrast, saturation, hue: 50 until the app sets them */
static jint quality[4] = { 50, 50, 50, 50 };
static char address[64];

JNIEXPORT jint JNICALL Java_com_dg_camera_Video_InitDecoder(JNIEnv *env, jobject video)
{
	const AVCodec *codec = avcodec_find_decoder(AV_CODEC_ID_H264);

	if (codec == NULL || (decoder = avcodec_alloc_context3(codec)) == NULL)
		return -1;
	/* one NAL unit in, its picture out at once */
	decoder->flags |= AV_CODEC_FLAG_LOW_DELAY;
	decoder->thread_count = 1;
	if (avcodec_open2(decoder, codec, NULL) < 0) {
		avcodec_free_context(&decoder);
		return -1;
	}
	packet = av_packet_alloc();
	frame = av_frame_alloc();
	return 0;
}

JNIEXPORT jint JNICALL Java_com_dg_camera_Video_UninitDecoder(JNIEnv *env, jobject video)
{
	avcodec_free_context(&decoder);
	av_packet_free(&packet);
	av_frame_free(&frame);
	sws_freeContext(scaler);
	scaler = NULL;
	return 0;
}

/* Decodes one NAL unit with its start code; once a picture comes out, writes it to out as RGB565. */
JNIEXPORT jint JNICALL Java_com_dg_camera_Video_DecoderNal(JNIEnv *env, jobject video,
		jbyteArray in, jint size, jbyteArray out)
{
	uint8_t *pixels;
	int stride = WIDTH * 2;
	int got = 0;

	if (decoder == NULL || size <= 0 || (*env)->GetArrayLength(env, out) < WIDTH * HEIGHT * 2
			|| av_new_packet(packet, size) < 0)
		return -1;
	(*env)->GetByteArrayRegion(env, in, 0, size, (jbyte *) packet->data);
	if (avcodec_send_packet(decoder, packet) >= 0 && avcodec_receive_frame(decoder, frame) >= 0) {
		scaler = sws_getCachedContext(scaler, frame->width, frame->height, frame->format,
				WIDTH, HEIGHT, AV_PIX_FMT_RGB565LE, SWS_BILINEAR, NULL, NULL, NULL);
		pixels = (uint8_t *) (*env)->GetByteArrayElements(env, out, NULL);
		sws_scale(scaler, (const uint8_t * const *) frame->data, frame->linesize, 0, frame->height,
				&pixels, &stride);
		(*env)->ReleaseByteArrayElements(env, out, (jbyte *) pixels, 0);
		av_frame_unref(frame);
		got = 1;
	}
	av_packet_unref(packet);
	return got;
}

JNIEXPORT jint JNICALL Java_com_dg_camera_Video_SetVideoQuality(JNIEnv *env, jobject video,
		jint brightness, jint contrast, jint saturation, jint hue)
{
	quality[0] = brightness;
	quality[1] = contrast;
	quality[2] = saturation;
	quality[3] = hue;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_dg_camera_Video_GetVideoBrightness(JNIEnv *env, jobject video)
{
	return quality[0];
}

JNIEXPORT jint JNICALL Java_com_dg_camera_Video_GetVideoContrast(JNIEnv *env, jobject video)
{
	return quality[1];
}

JNIEXPORT jint JNICALL Java_com_dg_camera_Video_GetVideoSaturation(JNIEnv *env, jobject video)
{
	return quality[2];
}

JNIEXPORT jint JNICALL Java_com_dg_camera_Video_GetVideoHue(JNIEnv *env, jobject video)
{
	return quality[3];
}

JNIEXPORT jint JNICALL Java_com_dg_camera_Video_Setip(JNIEnv *env, jobject video, jstring text)
{
	const char *ip = (*env)->GetStringUTFChars(env, text, NULL);

	strncpy(address, ip, sizeof(address) - 1);
	(*env)->ReleaseStringUTFChars(env, text, ip);
	return 0;
}

/* pauses the calling thread for length microseconds */
JNIEXPORT jint JNICALL Java_com_dg_camera_Video_SleepMS(JNIEnv *env, jobject video, jint length)
{
	return usleep(length);
}
