/*
 * Turns a download task into a reader document and reports it through a DocLoadingListener. The
 * document metadata is read from the extra data of the task's first repository and classified with
 * getFileType, which ResourceLoadHandler also uses. HTML5 resources open a WebViewActivity and
 * finish the player. PDF resources prefer a local .pdf file and fall back to images. Image
 * resources use downloaded .jpg files when the task is complete, or remote file names when it is
 * not, with a PDF fallback. Every other outcome is reported as complete or failed.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Context;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.platform.course.data.model.DocFileItem;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.player.CoursePlayerScreen;
import com.nd.hy.android.platform.course.view.player.DocumentCache;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.hy.android.reader.core.a.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDocResourceGetter {

    private CoursePlayerScreen player;

    private ResourceProvider provider;

    /**
     * Overwritten on each loadDocument call with that task's classification.
     */
    private FileType fileType;

    public OfflineDocResourceGetter(ResourceProvider provider, CoursePlayerScreen player) {
        this.provider = provider;
        this.player = player;
    }

    private DocumentResource fetchDocumentResource(DownloadTask task) {
        // Only the first repository is read; its extra data is JSON text whose
        // "repoExtraDataDocument" entry is itself JSON, mapped by Jackson to DocumentResource.
        ResourceRepository repository = task.getRepositories().get(0);
        try {
            String docStr = new JSONObject(repository.getExtraData()).getString("repoExtraDataDocument");
            return CourseSettings.getObjectMapper().readValue(docStr, DocumentResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any parse failure yields null; getFileType then falls through to the configured document
        // type name, so such tasks become IMAGE or PDF.
        return null;
    }

    public static FileType getFileType(DocumentResource document) {
        FileType type;
        // Checks run in order: a "threescreen" play format or document type 1 gives HTML5, then
        // document type 2 gives IMAGEGROUP, so play format "threescreen" with type 2 still gives
        // HTML5.
        if (document != null
                && (document.getPlayFormat().equals("threescreen") || (document.getDocumentType() != null && document
                        .getDocumentType() == 1))) {
            type = FileType.HTML5;
        } else if (document != null && (document.getDocumentType() != null && document.getDocumentType() == 2)) {
            type = FileType.IMAGEGROUP;
        } else {
            // Reached also for a null document: the settings name "image" gives IMAGE and any
            // other name gives PDF.
            if (CourseSettings.getDocumentTypeName().equals("image")) {
                type = FileType.IMAGE;
            } else {
                type = FileType.PDF;
            }
        }
        return type;
    }

    private Document buildImageDocument(String id, String title, DocumentResource resource,
            List<DownloadResource> fileList) {
        Document document = new com.nd.hy.android.reader.core.model.Document(title);
        document.setDocType(Document.Type.IMAGE);
        document.setId(id);

        // 未传入下载文件时，按资源的远程文件列表生成页面
        if (fileList == null) {
            // Picks the first file item whose type is image or imagegroup, ignoring case.
            DocFileItem fileItem = null;
            List<DocFileItem> fileItems = resource != null ? resource.getFiles() : null;
            for (int i = 0; fileItems != null && i < fileItems.size(); i++) {
                DocFileItem item = fileItems.get(i);
                if (item.getType().equalsIgnoreCase("image") || item.getType().equalsIgnoreCase("imagegroup")) {
                    fileItem = item;
                    break;
                }
            }

            if (null != fileItem) {
                // The URI is the first host, then the item path, then a slash, so host "A" and
                // path "B" give "AB/"; pages then hold only bare file names.
                String docUri = resource.getHosts().get(0) + fileItem.getPath() + "/";
                document.setDocUri(docUri);
                List<String> pageList = fileItem.getFileNames();
                for (int i = 0; i < pageList.size(); i++) {
                    Page page = new Page();
                    page.setPageUrl(pageList.get(i));
                    document.addPage(page);
                }
            } else {
                // A null result tells loadDocument that no image pages exist, so it tries PDF or
                // reports failure.
                document = null;
            }
            // 使用已下载的图片文件生成页面
        } else {
            if (fileList.size() > 0) {
                for (int i = 0; i < fileList.size(); i++) {
                    DownloadResource file = fileList.get(i);
                    // Only resources tagged "document" whose URI contains ".jpg" become pages; the
                    // number is the index in the full list, so [pdf, jpg, jpg] gives pages
                    // numbered 1 and 2.
                    if ("document".equals(file.getExtraData()) && file.getUri().indexOf(".jpg") != -1) {
                        Page page = new Page();
                        page.setNumber(i);
                        page.setPageUrl(file.getLocalPath());
                        document.addPage(page);
                    }
                }
                // A downloaded list with no matching image yields null, the same as an empty list.
                if (document.getPageList().isEmpty()) {
                    document = null;
                }
            } else {
                document = null;
            }
        }

        return document;
    }

    private Document buildPdfDocument(String id, String title, List<DownloadResource> fileList) {
        DownloadResource pdfResource = null;
        // Takes the first resource tagged "document" whose URI contains ".pdf"; fileList has to be
        // non-null here.
        for (DownloadResource file : fileList) {
            if ("document".equals(file.getExtraData()) && file.getUri().indexOf(".pdf") != -1) {
                pdfResource = file;
                break;
            }
        }
        if (pdfResource == null) {
            return null;
        }
        Document document = new com.nd.hy.android.reader.core.model.Document(title);
        document.setDocType(Document.Type.PDF);
        document.setId(id);
        document.setDocUri(pdfResource.getLocalPath());
        // The local path is retained in DocumentCache; BaseReaderPlayer.closeReader releases it
        // when a PDF reader closes.
        DocumentCache.retain(document.getDocUri());
        return document;
    }

    public void loadDocument(DocLoadingListener listener, DownloadTask task) {

        DocumentResource document = fetchDocumentResource(task);
        fileType = getFileType(document);

        switch (fileType) {
        // HTML5文档处理
            case HTML5:
                Context ctx = player.getHostActivity();
                // Without a host activity the HTML5 branch reports nothing to the listener and
                // opens nothing.
                if (ctx != null) {
                    com.nd.hy.android.reader.core.model.Document doc = new com.nd.hy.android.reader.core.model.Document(
                            task.getTitle());
                    doc.setId(provider.getPlatformResource().getResourceId());
                    // A complete task opens its first resource's local file; otherwise the hosted
                    // threescreen page is opened with the extra true flag.
                    if (task.isCompleted()) {
                        List<DownloadResource> fileList = task.getResources();
                        doc.setDocUri(fileList.get(0).getLocalPath());
                        // The player screen is finished and progress reported as 100 before the
                        // web view opens, because the reader does not show this document.
                        player.finish();
                        listener.onDocLoading(100);
                        WebViewActivity.open(player.getHostActivity(), doc);
                    } else {
                        doc.setDocUri(document.getHosts().get(0) + "threescreen/index.html");
                        player.finish();
                        listener.onDocLoading(100);
                        WebViewActivity.open(player.getHostActivity(), doc, true);
                    }
                }

                return;
            case PDF:

                Document pdfDoc = buildPdfDocument(provider.getPlatformResource().getResourceId(), provider
                        .getPlatformResource().getTitle(), task.getResources());

                // When no downloaded PDF is found, downloaded images are tried before failure is
                // reported.
                if (pdfDoc == null) {
                    pdfDoc = buildImageDocument(provider.getPlatformResource().getResourceId(), provider
                            .getPlatformResource().getTitle(), document, task.getResources());
                }

                com.nd.hy.android.reader.core.model.Document doc = pdfDoc;

                if (doc != null) {
                    listener.onDocLoadingComplete(doc);
                } else {
                    // The failure carries an empty Exception with no message.
                    listener.onDocLoadingFailed(new Exception());
                }

                break;
            case IMAGE:
            case IMAGEGROUP:
                com.nd.hy.android.reader.core.model.Document imgDoc = null;
                // An unfinished task has no usable local files, so passing null makes
                // buildImageDocument use the remote file list.
                if (task.isCompleted()) {
                    imgDoc = buildImageDocument(provider.getPlatformResource().getResourceId(), provider
                            .getPlatformResource().getTitle(), document, task.getResources());
                } else {
                    imgDoc = buildImageDocument(provider.getPlatformResource().getResourceId(), provider
                            .getPlatformResource().getTitle(), document, null);

                }
                if (imgDoc != null) {
                    listener.onDocLoadingComplete(imgDoc);
                } else {
                    // PDF is tried as a fallback only when files are on disk and the PDF render
                    // plugin class can be loaded.
                    if (task.isCompleted() && isPdfPluginAvailable()) {
                        Document doc1 = buildPdfDocument(provider.getPlatformResource().getResourceId(), provider
                                .getPlatformResource().getTitle(), task.getResources());
                        if (doc1 != null) {
                            listener.onDocLoadingComplete(doc1);
                            break;
                        }
                    }
                    listener.onDocLoadingFailed(new Exception());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断pdf插件是否可用
     */
    public static boolean isPdfPluginAvailable() {
        // Availability is tested by loading the plugin class by name; when it is absent the trace
        // is printed and false returned.
        try {
            Class.forName("com.nd.hy.android.reader.pdf.PdfRenderPlugin");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Each constant carries a lowercase name, returned by getValue.
     */
    public enum FileType {
        PDF("pdf"), IMAGE("image"), IMAGEGROUP("imagegroup"), HTML5("html5");

        String mValue;

        private FileType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
