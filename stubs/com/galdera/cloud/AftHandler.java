// Stand-in for the cloud audio file transcription service: long tasks (start, per-block upload
// meta, block upload, block report, verification, result) and short tasks; registerWith also
// registers the language lists (AsrLanguagesHandler, AFT_LONG and AFT_SHORT). Blocks arrive as a
// 16-byte IV followed by AES-CBC ciphertext under the task's secret key; they are decrypted and
// checked against the length and SHA-256 reported for them. The real recognizer is a whole engine:
// the transcript here is plain text computed from the audio received (its length and where its PCM
// samples are loud), never a fixed answer.
package com.galdera.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AftHandler implements HttpHandler {
    /** Long and short task endpoints: long/start, long/block, long/block/upload/{blockId},
     * long/block/report, long/verify, long/result, short. */
    public static final String PATH = "/v1/asr/aft/";

    /** GET ?serviceInterface=AFT_LONG or AFT_SHORT, served by AsrLanguagesHandler. */
    public static final String LANGUAGES_PATH = "/v1/asr/languages";

    /** Seconds a long task is kept. */
    private static final long EXPIRE_SECONDS = 172800L;

    private final int blockSize;

    private final Map<String, LongTask> tasks = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();

    /**
     * @param blockSize the block size long tasks are split by
     */
    public AftHandler(int blockSize) {
        this.blockSize = blockSize;
    }

    /** Serves the tasks and the language lists on the server. */
    public AftHandler registerWith(CloudStandInServer server) {
        server.register(PATH, this).register(LANGUAGES_PATH, new AsrLanguagesHandler(), 200);
        return this;
    }

    /** The decrypted audio of a verified long task, or null. */
    public byte[] getAudio(String taskId) {
        LongTask task = tasks.get(taskId);
        return task == null ? null : task.audio;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.startsWith(PATH) ? path.substring(PATH.length()) : "";
        if (endpoint.startsWith("long/block/upload/")) {
            upload(exchange, endpoint.substring("long/block/upload/".length()));
            return;
        }
        JsonObject body;
        try {
            JsonElement parsed = JsonParser.parseString(
                    new String(CloudStandInServer.readBody(exchange), StandardCharsets.UTF_8));
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (JsonSyntaxException e) {
            body = new JsonObject();
        }
        switch (endpoint) {
            case "long/start":
                reply(exchange, start(body));
                break;
            case "long/block":
                reply(exchange, blockMeta(body, exchange.getRequestHeaders().getFirst("Host")));
                break;
            case "long/block/report":
                reply(exchange, report(body));
                break;
            case "long/verify":
                reply(exchange, verify(body));
                break;
            case "long/result":
                reply(exchange, result(body));
                break;
            case "short":
                reply(exchange, shortTask(body));
                break;
            default:
                CloudStandInServer.sendJson(exchange, 404, "{\"retCode\":\"404\",\"retMsg\":\"no such endpoint\"}");
        }
    }

    private JsonObject start(JsonObject request) {
        long contentLength = longOf(request, "contentLength");
        String contentHash = stringOf(request, "contentHash");
        JsonObject config = request.has("config") ? request.getAsJsonObject("config") : new JsonObject();
        String language = stringOf(config, "languageCode");
        if (contentLength <= 0 || contentHash.isEmpty()) {
            return failure("4001", "content length and hash are required");
        }
        if (!AsrLanguagesHandler.LANGUAGES.get("AFT_LONG").contains(language)) {
            return failure("4002", "unsupported language");
        }
        byte[] key = new byte[16];
        random.nextBytes(key);
        int blockCount = (int) ((contentLength + blockSize - 1) / blockSize);
        LongTask task = new LongTask(UUID.randomUUID().toString(), key, contentLength, contentHash, blockCount);
        tasks.put(task.taskId, task);
        JsonObject result = new JsonObject();
        result.addProperty("taskId", task.taskId);
        result.addProperty("blockSize", blockSize);
        result.addProperty("secretKey", hex(key));
        result.addProperty("expireTime", EXPIRE_SECONDS);
        return success(result);
    }

    private JsonObject blockMeta(JsonObject request, String host) {
        LongTask task = tasks.get(stringOf(request, "taskId"));
        if (task == null) {
            return failure("4004", "task not found");
        }
        int blockNo = (int) longOf(request, "blockNo");
        if (blockNo < 1 || blockNo > task.blocks.length) {
            return failure("4001", "block number out of range");
        }
        synchronized (task) {
            Block block = task.blocks[blockNo - 1];
            String hash = stringOf(request, "blockHash");
            JsonObject result = new JsonObject();
            result.addProperty("blockId", block.blockId);
            if (block.data != null && hash.equalsIgnoreCase(sha256(block.data))) {
                result.addProperty("status", "1");
                return success(result);
            }
            block.expectedLength = longOf(request, "blockLength");
            block.expectedHash = hash;
            block.reported = false;
            JsonObject meta = new JsonObject();
            meta.addProperty("url", "http://" + host + PATH + "long/block/upload/" + block.blockId);
            meta.addProperty("method", "PUT");
            JsonObject headers = new JsonObject();
            headers.addProperty("Content-Type", "application/octet-stream");
            meta.add("headers", headers);
            result.addProperty("status", "0");
            result.addProperty("meta", meta.toString());
            return success(result);
        }
    }

    private void upload(HttpExchange exchange, String blockId) throws IOException {
        Block block = findBlock(blockId);
        byte[] data = CloudStandInServer.readBody(exchange);
        if (block == null) {
            CloudStandInServer.sendJson(exchange, 404, "{\"retCode\":\"404\",\"retMsg\":\"no such block\"}");
            return;
        }
        synchronized (block.task) {
            block.data = data;
        }
        CloudStandInServer.send(exchange, 200, "application/json", new byte[0]);
    }

    private JsonObject report(JsonObject request) {
        LongTask task = tasks.get(stringOf(request, "taskId"));
        Block block = findBlock(stringOf(request, "blockId"));
        if (task == null || block == null || block.task != task) {
            return failure("4004", "block not found");
        }
        synchronized (task) {
            block.reported = true;
        }
        return success(null);
    }

    /**
     * Every block must be reported, of the reported length and hash, and decrypt; then the whole
     * audio must match the length and hash the task was started with.
     */
    private JsonObject verify(JsonObject request) {
        LongTask task = tasks.get(stringOf(request, "taskId"));
        if (task == null) {
            return failure("4004", "task not found");
        }
        synchronized (task) {
            JsonArray missing = new JsonArray();
            ByteArrayOutputStream audio = new ByteArrayOutputStream();
            for (Block block : task.blocks) {
                byte[] plain = block.reported && block.data != null && block.data.length == block.expectedLength
                        && block.expectedHash != null && block.expectedHash.equalsIgnoreCase(sha256(block.data))
                        ? decrypt(block.data, task.secretKey) : null;
                if (plain == null) {
                    JsonObject named = new JsonObject();
                    named.addProperty("blockId", block.blockId);
                    missing.add(named);
                } else {
                    audio.write(plain, 0, plain.length);
                }
            }
            byte[] whole = audio.toByteArray();
            if (missing.size() == 0 && (whole.length != task.contentLength
                    || !task.contentHash.equalsIgnoreCase(sha256(whole)))) {
                for (Block block : task.blocks) {
                    block.data = null;
                    JsonObject named = new JsonObject();
                    named.addProperty("blockId", block.blockId);
                    missing.add(named);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("verifyResult", missing.size() == 0);
            result.add("blockResults", missing);
            if (missing.size() == 0) {
                task.audio = whole;
                task.text = transcribe(whole);
            }
            return success(result);
        }
    }

    private JsonObject result(JsonObject request) {
        LongTask task = tasks.get(stringOf(request, "taskId"));
        if (task == null) {
            return failure("4004", "task not found");
        }
        synchronized (task) {
            if (task.text == null) {
                return failure("4008", "task is still uploading");
            }
            JsonObject result = new JsonObject();
            result.addProperty("taskId", task.taskId);
            result.addProperty("text", task.text);
            return success(result);
        }
    }

    private JsonObject shortTask(JsonObject request) {
        JsonObject config = request.has("config") ? request.getAsJsonObject("config") : new JsonObject();
        if (!AsrLanguagesHandler.LANGUAGES.get("AFT_SHORT").contains(stringOf(config, "languageCode"))) {
            return failure("4002", "unsupported language");
        }
        byte[] audio;
        try {
            audio = Base64.getDecoder().decode(stringOf(request, "audio"));
        } catch (IllegalArgumentException e) {
            audio = new byte[0];
        }
        if (audio.length == 0) {
            return failure("4001", "no audio");
        }
        JsonObject result = new JsonObject();
        result.addProperty("taskId", UUID.randomUUID().toString());
        result.addProperty("text", transcribe(audio));
        return success(result);
    }

    /**
     * A 16-bit PCM WAV gives its length and the parts (100 ms frames) whose level is above 1 % of
     * full scale; any other audio gives its size.
     */
    static String transcribe(byte[] audio) {
        ByteBuffer wav = ByteBuffer.wrap(audio).order(ByteOrder.LITTLE_ENDIAN);
        if (audio.length < 12 || wav.getInt(0) != 0x46464952 || wav.getInt(8) != 0x45564157) {
            return audio.length + " bytes of audio";
        }
        int channels = 0;
        int sampleRate = 0;
        int bits = 0;
        int pos = 12;
        while (pos + 8 <= audio.length) {
            int id = wav.getInt(pos);
            int size = wav.getInt(pos + 4);
            if (id == 0x20746d66 && pos + 24 <= audio.length) {
                channels = wav.getShort(pos + 10);
                sampleRate = wav.getInt(pos + 12);
                bits = wav.getShort(pos + 22);
            } else if (id == 0x61746164 && channels > 0 && sampleRate > 0 && bits == 16) {
                return describe(wav, pos + 8, Math.min(size, audio.length - pos - 8), channels, sampleRate);
            }
            pos += 8 + size + (size & 1);
        }
        return audio.length + " bytes of audio";
    }

    private static String describe(ByteBuffer wav, int start, int length, int channels, int sampleRate) {
        int frameSamples = sampleRate / 10;
        int samples = length / (2 * channels);
        StringBuilder parts = new StringBuilder();
        int count = 0;
        int runStart = -1;
        int frames = (samples + frameSamples - 1) / frameSamples;
        for (int frame = 0; frame <= frames; frame++) {
            boolean loud = false;
            if (frame < frames) {
                double sum = 0;
                int end = Math.min(samples, (frame + 1) * frameSamples);
                for (int i = frame * frameSamples; i < end; i++) {
                    double sample = wav.getShort(start + i * 2 * channels);
                    sum += sample * sample;
                }
                loud = Math.sqrt(sum / (end - frame * frameSamples)) > 327.67;
            }
            if (loud && runStart < 0) {
                runStart = frame;
            } else if (!loud && runStart >= 0) {
                parts.append(count == 0 ? ": " : ", ").append(String.format(Locale.ENGLISH, "%.1f to %.1f s",
                        runStart / 10.0, Math.min(samples, frame * frameSamples) / (double) sampleRate));
                count++;
                runStart = -1;
            }
        }
        return String.format(Locale.ENGLISH, "%.1f seconds of audio, %d voiced part%s%s.",
                samples / (double) sampleRate, count, count == 1 ? "" : "s", parts);
    }

    private Block findBlock(String blockId) {
        int cut = blockId.lastIndexOf('_');
        LongTask task = cut < 0 ? null : tasks.get(blockId.substring(0, cut));
        if (task == null) {
            return null;
        }
        for (Block block : task.blocks) {
            if (block.blockId.equals(blockId)) {
                return block;
            }
        }
        return null;
    }

    private static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length <= 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(Arrays.copyOf(data, 16)));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static String sha256(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(Locale.ENGLISH, "%02x", b));
        }
        return hex.toString();
    }

    private static String stringOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static long longOf(JsonObject object, String name) {
        try {
            JsonElement value = object.get(name);
            return value == null || !value.isJsonPrimitive() ? 0L : value.getAsLong();
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static JsonObject success(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retCode", "0");
        reply.addProperty("retMsg", "success");
        if (result != null) {
            reply.add("result", result);
        }
        return reply;
    }

    private static JsonObject failure(String retCode, String retMsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retCode", retCode);
        reply.addProperty("retMsg", retMsg);
        return reply;
    }

    private static void reply(HttpExchange exchange, JsonObject reply) throws IOException {
        CloudStandInServer.sendJson(exchange, 200, reply.toString());
    }

    /** A long task and its blocks, numbered from 1. */
    private static final class LongTask {
        final String taskId;
        final byte[] secretKey;
        final long contentLength;
        final String contentHash;
        final Block[] blocks;
        byte[] audio;
        String text;

        LongTask(String taskId, byte[] secretKey, long contentLength, String contentHash, int blockCount) {
            this.taskId = taskId;
            this.secretKey = secretKey;
            this.contentLength = contentLength;
            this.contentHash = contentHash;
            this.blocks = new Block[blockCount];
            for (int i = 0; i < blockCount; i++) {
                blocks[i] = new Block(this, taskId + "_" + (i + 1));
            }
        }
    }

    /** One block: what its meta request announced, the bytes uploaded, whether it was reported. */
    private static final class Block {
        final LongTask task;
        final String blockId;
        long expectedLength;
        String expectedHash;
        byte[] data;
        boolean reported;

        Block(LongTask task, String blockId) {
            this.task = task;
            this.blockId = blockId;
        }
    }
}
