/*
 * Stand-in for the Windows Credential Manager: Advapi32's CredReadW and CredFree, built as libAdvapi32.so.
 * The credentials are read from the plain file named by the environment variable ADVAPI32_CREDENTIALS,
 * one a line: target name, user name and password, separated by tabs, in UTF-8.
 * Only generic credentials (type 1) are found. The password is handed in CredentialBlob as UTF-16LE.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <wchar.h>

typedef struct {
    unsigned int dwLowDateTime;
    unsigned int dwHighDateTime;
} FILETIME;

typedef struct {
    unsigned int Flags;
    unsigned int Type;
    wchar_t *TargetName;
    wchar_t *Comment;
    FILETIME LastWritten;
    unsigned int CredentialBlobSize;
    unsigned char *CredentialBlob;
    unsigned int Persist;
    unsigned int AttributeCount;
    void *Attributes;
    wchar_t *TargetAlias;
    wchar_t *UserName;
} CREDENTIALW;

/* Decodes UTF-8 into code points; returns how many. */
static size_t decode(const char *text, unsigned int *points) {
    size_t count = 0;
    const unsigned char *c = (const unsigned char *) text;
    while (*c) {
        int extra = *c >= 0xF0 ? 3 : *c >= 0xE0 ? 2 : *c >= 0xC0 ? 1 : 0;
        unsigned int point = extra ? *c & (0x3F >> extra) : *c;
        for (c++; extra > 0 && *c; extra--, c++) {
            point = (point << 6) | (*c & 0x3F);
        }
        points[count++] = point;
    }
    return count;
}

static wchar_t *widen(const char *text) {
    unsigned int points[1024];
    size_t count = decode(text, points);
    wchar_t *wide = calloc(count + 1, sizeof(wchar_t));
    for (size_t i = 0; i < count; i++) {
        wide[i] = (wchar_t) points[i];
    }
    return wide;
}

static unsigned char *utf16le(const char *text, unsigned int *size) {
    unsigned int points[1024];
    size_t count = decode(text, points);
    unsigned char *bytes = malloc(count * 4 + 1);
    *size = 0;
    for (size_t i = 0; i < count; i++) {
        unsigned int point = points[i];
        unsigned int units[2] = { point, 0 };
        int length = 1;
        if (point > 0xFFFF) {
            point -= 0x10000;
            units[0] = 0xD800 | (point >> 10);
            units[1] = 0xDC00 | (point & 0x3FF);
            length = 2;
        }
        for (int u = 0; u < length; u++) {
            bytes[(*size)++] = units[u] & 0xFF;
            bytes[(*size)++] = (units[u] >> 8) & 0xFF;
        }
    }
    return bytes;
}

int CredReadW(const wchar_t *target, unsigned int type, unsigned int flags, CREDENTIALW **credential) {
    const char *path = getenv("ADVAPI32_CREDENTIALS");
    FILE *file = path ? fopen(path, "r") : NULL;
    char line[1024];
    (void) flags;
    if (!file || type != 1) {
        if (file) fclose(file);
        return 0;
    }
    while (fgets(line, sizeof line, file)) {
        line[strcspn(line, "\r\n")] = '\0';
        char *name = strtok(line, "\t");
        char *user = strtok(NULL, "\t");
        char *password = strtok(NULL, "\t");
        wchar_t *wideName = name ? widen(name) : NULL;
        if (wideName && user && wcscmp(wideName, target) == 0) {
            CREDENTIALW *found = calloc(1, sizeof(CREDENTIALW));
            found->Type = type;
            found->TargetName = wideName;
            found->UserName = widen(user);
            found->CredentialBlob = utf16le(password ? password : "", &found->CredentialBlobSize);
            *credential = found;
            fclose(file);
            return 1;
        }
        free(wideName);
    }
    fclose(file);
    return 0;
}

void CredFree(void *buffer) {
    CREDENTIALW *credential = buffer;
    if (credential) {
        free(credential->TargetName);
        free(credential->UserName);
        free(credential->CredentialBlob);
        free(credential);
    }
}
