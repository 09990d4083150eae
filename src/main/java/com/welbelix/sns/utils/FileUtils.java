/*
 * Static helpers for files on external storage: checking the mount state, building paths under the
 * storage root, creating a folder and file, writing text lines, deleting files or whole folder
 * trees, and turning a file into a Base64 string. saveToFile and readFromFile share the fixed file
 * VideoBase64.txt at the storage root, so readFromFile returns what saveToFile last wrote, with
 * its line breaks removed. Empty path arguments throw RuntimeException, while most I/O failures
 * are only printed or shown as a toast and never reach the caller.
 */
package com.welbelix.sns.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardRoot(){
        // Prints the mount check and the raw state string to standard output.
        System.out.println(isSDCardMounted()+Environment.getExternalStorageState());
        if (isSDCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // The empty result lets callers concatenate a relative path onto it without a null
            // check.
            return "";
        }
    }

    public static String createMkdirsAndFiles(String path, String fileName) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("路径为空");
        }

        // The path is appended with no separator, so it should start with one, e.g. "/app/logs"
        // gives "<root>/app/logs".
        String dir = FileUtils.getSDCardRoot() + path;
        File mkDir = new File(dir);
        if (!mkDir.exists()) {
            try {
                // mkdirs also creates any missing parent folders along the path.
                mkDir.mkdirs();
            } catch (Exception e) {
                throw new RuntimeException("创建文件夹不成功");
            }
        }

        // An existing file is left as is, not truncated, so earlier content survives.
        File mkFile = new File(mkDir, fileName);
        if (!mkFile.exists()) {
            try {
                mkFile.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException("创建文件不成功");
            }
        }

        // The absolute path returned here can be passed straight to write2File.
        return mkFile.getAbsolutePath();
    }

    public static void write2File(String filePath, String content, boolean isAppend) {
        BufferedWriter bufferedWriter = null;
        try {
            // With isAppend true the text goes after the existing content; with false the file is
            // truncated first.
            bufferedWriter = new BufferedWriter(new FileWriter(filePath, isAppend));
            bufferedWriter.write(content);
            // A line break follows every write, so repeated appends store one entry per line.
            bufferedWriter.newLine();
            bufferedWriter.flush();
        } catch (IOException e) {
            // Write errors are only printed; the caller gets no signal of failure.
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new RuntimeException("路径为空");
        }
        // A missing file makes the private overload return false instead of throwing.
        return deleteFile(new File(filePath));
    }

    /**
     * Returns the result of delete() when the file exists, and false when it throws or the file
     * is absent.
     */
    private static boolean deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            try {
                return file.delete(); // 删除文件
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    public static boolean deleteDir(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("路径为空");
        }
        return deleteDir(new File(path));
    }

    /**
     * Recurses depth-first into every child, then deletes mFile itself. The result reports whether
     * mFile itself was deleted.
     */
    public static boolean deleteDir(File mFile) {
        if (mFile == null) {
            throw new RuntimeException("文件为空");
        }

        // 取得传入的文件下的子文件
        if (mFile.isDirectory()) {
            // 获取子目录下所有文件(包括子目录)
            File[] files = mFile.listFiles();
            for (File file : files) {
                deleteDir(file);
            }
            // All children were deleted first, because delete on a folder that still has entries
            // fails; a child that could not be removed makes this return false.
            return mFile.delete();
        } else {
            // A plain file goes through deleteFile, so a missing file reports false.
            return deleteFile(mFile);
        }
    }

    public static String file2Base64(String filePath){
        FileInputStream inputStream = null;
        try {
            // If the file cannot be opened, inputStream stays null, the read loop is skipped and
            // an empty byte array gets encoded.
            inputStream = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // A file of 2500 bytes is read in chunks of 1024, 1024 and 452.
        byte[] buffer = new byte[1024];
        int len;
        if (inputStream != null) {
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    // Only len bytes are copied, because the last read usually fills the buffer
                    // only in part.
                    byteArrayOutputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        byte[] bytes = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static void saveToFile(String base64,Context context){
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Without mounted storage nothing is written and only a toast is shown.
            Toast.makeText(context, "请检查SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        File parentFile=Environment.getExternalStorageDirectory();
        //向SDcard写txt文件
        BufferedWriter bufferw=null;
        try {
            if(parentFile.exists()){
                Log.e("print", "file路径："+parentFile.getCanonicalPath());
            }
            // The false flag overwrites any earlier VideoBase64.txt instead of appending to it.
            bufferw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(parentFile.getCanonicalPath()+"/VideoBase64.txt",false)));
            // The file begins with an empty line, which readFromFile drops when it joins lines.
            bufferw.newLine();
            bufferw.write(base64);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("保存失败");
            // Returning here skips the success toast; the finally block still closes the writer.
            return;
        } finally{
            //关闭文件
            try {
                if (bufferw != null) bufferw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This runs after the finally block and is reached only when the write succeeded.
        ToastUtil.showShortToast("保存完毕");
    }

    public static String readFromFile(Context context){
        StringBuilder stringBuilder = new StringBuilder();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context,"SD卡未就绪",Toast.LENGTH_SHORT).show();
            return "";
        }
        File file = Environment.getExternalStorageDirectory();
        //读取外部sdcard文件
        BufferedReader reader = null;
        try {
            // Opens the same fixed file that saveToFile writes.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file+"/VideoBase64.txt")));
            String line;
            while((line=reader.readLine())!=null){
                // readLine strips line terminators, so lines are joined directly and the Base64
                // line breaks disappear.
                stringBuilder.append(line);
            }
        } catch (FileNotFoundException e) {
            // A missing file shows a toast and the method returns whatever was appended, here
            // nothing.
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            try {
                if(reader!=null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
