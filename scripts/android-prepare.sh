#!/usr/bin/env bash
# Android part of the Maven build (phase generate-sources):
#  - puts each aar's classes on the classpath (unpacked into target/classes or target/test-classes),
#  - compiles the app's and the aars' resources with aapt into R classes and target/resources.ap_,
#  - writes Robolectric's test_config.properties,
#  - links the sources that the build compiles (src/main/java less scripts/excluded-sources.txt).
set -euo pipefail

root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
excluded_list=${2:-$root/scripts/excluded-sources.txt}
flavour=${3:-babyfood}
gen=$target/generated-sources/android
included=$target/generated-sources/included
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
app_package=cn.belrivel.foods
extra_packages=cn.belrivel.erecipe:cn.belrivel.enews:cn.belrivel.evideo:cn.belrivel.eshare:cn.belrivel.ecooklocalbase:com.dalletia.app.updater:com.dalletia.base.view:com.dalletia.olduserandcompliance:com.dalletia.android.manage.notify
read -r _ application_id application launcher < <(awk -v f="$flavour" '$1 == f' "$root/scripts/flavours.txt")
[ -n "${launcher:-}" ] || { echo "unknown flavour: $flavour (see scripts/flavours.txt)" >&2; exit 1; }

mkdir -p "$gen" "$aars" "$target/classes" "$target/test-classes/com/android/tools"

# build-classpath writes a colon-separated list without a final newline.
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" && echo || true; }
compile_aars=$(read_list "$target/aars-compile.txt")
test_aars=$(read_list "$target/aars-test.txt")

# 1. Unpack each aar once; its jars go into the output folder of its scope.
res_args=()
aar_dirs=()
while read -r aar; do
  [ -n "$aar" ] || continue
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
  dir=$aars/$name
  if grep -qxF "$aar" <<< "$compile_aars"; then out=$target/classes; else out=$target/test-classes; fi
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    touch "$dir/.done"
  fi
  aar_dirs+=("$dir")
  if grep -qxF "$aar" <<< "$compile_aars" && [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
done <<< "$(printf '%s\n%s\n' "$compile_aars" "$test_aars" | awk 'NF && !seen[$0]++')"

# 2. The flavour's manifest (application id, Application, launcher), then aapt over the app's and the aars' resources.
manifest=$target/AndroidManifest.xml
python3 - "$root/src/main/AndroidManifest.xml" "$manifest" "$app_package" "$application_id" "$application" "$launcher" <<'EOF'
import re, sys
source, out, package, application_id, application, launcher = sys.argv[1:]
text = open(source, encoding='utf-8').read().replace('${applicationId}', application_id)
text = text.replace('package="%s"' % package, 'package="%s"' % application_id, 1)
text = re.sub(r'(<application\s+android:name=")[^"]*', r'\g<1>' + application, text, count=1)
main = re.search(r'\s*<intent-filter>\s*<action android:name="android.intent.action.MAIN" />\s*'
                 r'<category android:name="android.intent.category.LAUNCHER" />\s*</intent-filter>', text).group(0)
text = text.replace(main, '', 1)
activity = re.search(r'<activity\s+android:name="%s"[^>]*?(/?)>' % re.escape(launcher), text)
tag = activity.group(0)
opened = tag[:-2] + '>' if activity.group(1) else tag
text = text.replace(tag, opened + main + ('\n        </activity>' if activity.group(1) else ''), 1)
open(out, 'w', encoding='utf-8').write(text)
EOF
app_res=()
[ -d "$root/src/main/res" ] && app_res=(-S "$root/src/main/res")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_" --custom-package "$app_package" \
  --extra-packages "$extra_packages" --output-text-symbols "$target"

# 3. R classes of the aars' own packages, with the ids that aapt gave their names.
python3 - "$target/R.txt" "$gen" "$app_package:$extra_packages" "${aar_dirs[@]}" <<'EOF'
import os, re, sys
app_txt, gen, skip = sys.argv[1], sys.argv[2], set(sys.argv[3].split(':'))
ids = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    ids[(typ, name)] = (kind, value)
for d in sys.argv[4:]:
    txt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not os.path.isfile(txt) or os.path.getsize(txt) == 0 or not os.path.isfile(man):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    if pkg in skip:
        continue
    skip.add(pkg)
    classes = {}
    for line in open(txt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            kind, value = ids[(parts[1], parts[2])]
            classes.setdefault(parts[1], []).append('    public static %s %s = %s;' % (
                kind, parts[2], value.replace('{', 'new int[] {') if kind == 'int[]' else value))
    path = os.path.join(gen, *pkg.split('.'))
    os.makedirs(path, exist_ok=True)
    with open(os.path.join(path, 'R.java'), 'w') as out:
        out.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, fields in classes.items():
            out.write('  public static final class %s {\n%s\n  }\n' % (typ, '\n'.join(fields)))
        out.write('}\n')
EOF

# 4. What Robolectric reads to find the manifest and the resources.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF

# 5. The sources that compile: src/main/java less the exclusion list.
rm -rf "$included" && mkdir -p "$included"
excluded=$target/excluded-sources.txt
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$excluded_list" | awk 'NF' | sort -u > "$excluded"
(cd "$root" && find src/main/java -type f \( -name '*.java' -o -name '*.kt' \)) | sort | comm -23 - "$excluded" |
while read -r file; do
  rel=${file#src/main/java/}
  mkdir -p "$included/$(dirname "$rel")"
  ln -s "$root/$file" "$included/$rel"
done
